/*
 * Holds the pancake DAO from the shared AppDatabase, obtained through getInstance with the given
 * activity.
 */
package com.weldelin.amarradi.palatschinkencounter.data;

import com.weldelin.amarradi.palatschinkencounter.activity.MainActivity;

import unnamed.PancakeDao;

public final class PancakeStore {
    public final PancakeDao pancakeDao;

    public PancakeStore(MainActivity context) {
        pancakeDao = AppDatabase.getInstance(context).pancakeDao();
    }
}
