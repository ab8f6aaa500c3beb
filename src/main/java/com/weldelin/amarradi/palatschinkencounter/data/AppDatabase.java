/*
 * Creates and caches the app's single Room database, replacing it when a different application
 * context is seen. getInstance keeps the static instance and appContext, and on a context change
 * closes the old database through its close barrier before calling build. build assembles a
 * DatabaseConfig with migrations, an open callback, a journal mode and executors, then loads the
 * generated _Impl subclass by reflection and wires its connection manager and invalidation
 * tracker. It checks that the required auto migration specs and type converters match the
 * configured ones and sets up executors and a coroutine scope before returning. Any throwable from
 * build is rethrown unchecked through sneakyThrow.
 */
package com.weldelin.amarradi.palatschinkencounter.data;

import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.AutoCloseHelper;
import unnamed.BaseDatabase;
import unnamed.ClassRef;
import unnamed.ClassRefs;
import unnamed.CloseAction;
import unnamed.CloseBarrier;
import unnamed.CopyOpenHelper;
import unnamed.CoroutineCtx;
import unnamed.CountdownDao;
import unnamed.DataQuery;
import unnamed.DatabaseConfig;
import unnamed.DatabaseScope;
import unnamed.DbConnectionManager;
import unnamed.DbJournalMode;
import unnamed.DbMigration;
import unnamed.DelegatingHelper;
import unnamed.EmptyMapHolder;
import unnamed.EmptySetHolder;
import unnamed.ExecutorDispatcher;
import unnamed.FunctionRef;
import unnamed.HelperFactory;
import unnamed.IoExecutor;
import unnamed.IterableSizes;
import unnamed.JobHandle;
import unnamed.MapSizes;
import unnamed.MigrationRegistry;
import unnamed.MissingImplementationError;
import unnamed.OpenCallback;
import unnamed.OpenDelegate;
import unnamed.OpenHelper;
import unnamed.PancakeDao;
import unnamed.Requirements;
import unnamed.SerialTransactionExecutor;
import unnamed.SupervisorJobHandle;
import unnamed.TaskExecutors;
import unnamed.TextChecks;
import unnamed.TextConcat;
import unnamed.TypeRef;
import unnamed.ViewAttrUtils;
import unnamed.ViewUtils;

/**
 * AppDatabase_Impl overrides the DAO getters and the hooks build calls: createOpenDelegate,
 * createInvalidationTracker, getRequiredAutoMigrationSpecs, getAutoMigrations and
 * getRequiredTypeConverters.
 */
abstract class AppDatabase extends BaseDatabase {
    /**
     * Cached database, read and replaced only inside the synchronized getInstance, always together
     * with appContext.
     */
    public static AppDatabase instance;
    /**
     * Application context the cached instance was built for, compared by reference to decide
     * whether the cache can be reused.
     */
    public static Context appContext;

    public AppDatabase() {}

    /**
     * Synchronized on the class, so two callers cannot build two databases at once. Returns the
     * cached database when it was built for the same application context; otherwise closes the
     * cached one, then builds, caches and returns a new one.
     */
    public static synchronized AppDatabase getInstance(Context context) {
        Context applicationContext = context.getApplicationContext();
        AppDatabase current = instance;
        replace: {
            if (current != null) {
                if (appContext == applicationContext) {
                    return current;
                }
                // Close the previous database once no operation is running on it any more
                CloseBarrier closeBarrier = current.closeBarrier;
                synchronized (closeBarrier) {
                    // Only the caller that flips closed from false to true goes on to wait and
                    // close; if the flag was already set, both steps are skipped and a new
                    // database is built directly.
                    if (!((AtomicBoolean) closeBarrier.closed).compareAndSet(false, true)) {
                        break replace;
                    }
                }
                AtomicInteger activeCount = (AtomicInteger) closeBarrier.activeCount;
                // Spins until every operation counted in activeCount has finished, so closeAction
                // does not run while an operation is in progress.
                while (activeCount.get() != 0) {}
                ((CloseAction) closeBarrier.closeAction).run();
            }
        }
        // Reached on first use and also after the old instance was closed or found already closed.
        current = build(applicationContext);
        instance = current;
        appContext = applicationContext;
        return current;
    }

    /**
     * Builds a fully configured database instance. Failures surface as IllegalArgumentException,
     * RuntimeException or through Requirements.fail, all passing through the outer catch.
     */
    public static AppDatabase build(Context context) {
        try {
            // Schema versions 1 and 2; these same locals also key the duplicate check for auto
            // migrations further down.
            Integer endVersion = 2;
            Integer startVersion = 1;
            // The database name must pass this check, otherwise control falls through to the
            // failure at the end of the method.
            if (!TextChecks.isNullOrBlank("countdowns.db")) {
                ArrayList callbacks = new ArrayList<>();
                ArrayList typeConverters = new ArrayList<>();
                MigrationRegistry migrationRegistry = new MigrationRegistry((byte) 1);
                // Versions from which destructive migration is allowed; nothing is added to this
                // set, so the consistency check below does not throw here.
                LinkedHashSet destructiveFromVersions = new LinkedHashSet<>();
                LinkedHashSet migrationVersions = new LinkedHashSet<>();
                ArrayList autoMigrationSpecs = new ArrayList<>();
                ClassRef databaseClassRef = ClassRefs.classRefOf(AppDatabase.class);
                DbMigration[] migrations = {new DbMigration(context)};
                // Both ends of the supplied migration are recorded so they can be checked against
                // destructiveFromVersions.
                migrationVersions.add(startVersion);
                migrationVersions.add(endVersion);
                // The migrations are registered from a copy of the array, which holds the same
                // single element.
                DbMigration[] migrationsCopy = Arrays.copyOf(migrations, 1);
                for (DbMigration migration : migrationsCopy) {
                    migrationRegistry.addMigration(migration);
                }
                // The open callback reaches the connection layer inside config's callback list.
                callbacks.add(new OpenCallback(context, (byte) 0));
                if (!migrationVersions.isEmpty()) {
                    Iterator versionIterator = migrationVersions.iterator();
                    while (versionIterator.hasNext()) {
                        int version = ((Number) versionIterator.next()).intValue();
                        if (destructiveFromVersions.contains(version)) {
                            String message = TextConcat.append("Inconsistency detected. A Migration was supplied to addMigration() that has a start or end version equal to a start version supplied to fallbackToDestructiveMigrationFrom(). Start version is: ",
                                    version);
                            throw new IllegalArgumentException(message);
                        }
                    }
                }
                HelperFactory helperFactory = new HelperFactory((byte) 20);
                // "activity" is the activity service name; the instanceof test turns any other
                // result, including null, into null.
                Object systemService = context.getSystemService("activity");
                ActivityManager activityManager = systemService instanceof ActivityManager
                        ? (ActivityManager) systemService : null;
                // Uses write-ahead logging unless the device reports low RAM or no ActivityManager
                // is available, in which case TRUNCATE is used. Example: isLowRamDevice()
                // returning true gives TRUNCATE.
                DbJournalMode journalMode = activityManager != null && !activityManager.isLowRamDevice()
                        ? DbJournalMode.WRITE_AHEAD_LOGGING : DbJournalMode.TRUNCATE;
                // The same IO executor serves as both the query executor and the transaction
                // executor in config.
                IoExecutor ioExecutor = TaskExecutors.ioExecutor;
                DatabaseConfig config = new DatabaseConfig(context, helperFactory, migrationRegistry, callbacks,
                        journalMode, ioExecutor, ioExecutor, destructiveFromVersions, typeConverters,
                        autoMigrationSpecs);

                // Load the generated "<Name>_Impl" class next to the database class
                Class databaseClass = databaseClassRef.javaClass();
                Package databasePackage = databaseClass.getPackage();
                String packageName;
                // A class in the default package, or one with no Package object, gets an empty
                // package name, which changes both the substring below and the forName lookup.
                if (databasePackage == null || (packageName = databasePackage.getName()) == null) {
                    packageName = "";
                }
                String canonicalName = databaseClass.getCanonicalName();
                // Strips the package prefix plus its dot, then turns nested-class dots into
                // underscores. Example: com.weldelin.amarradi.palatschinkencounter.data.AppDatabase
                // becomes AppDatabase, then AppDatabase_Impl; a nested Outer.Inner would become
                // Outer_Inner_Impl.
                String simpleName = (packageName.length() != 0
                        ? canonicalName.substring(packageName.length() + 1) : canonicalName).replace('.', '_');
                String implName = simpleName.concat("_Impl");
                Object created;
                try {
                    // Loads and initializes the class with the database class's own loader, then
                    // calls its no-argument constructor. NoSuchMethodException and
                    // InvocationTargetException are not caught here and reach the outer catch.
                    Class<?> implClass = Class.forName(packageName.length() == 0 ? implName : packageName + "." + implName,
                            true, databaseClass.getClassLoader());
                    created = implClass.getDeclaredConstructor().newInstance();
                } catch (ClassNotFoundException e) {
                    throw new RuntimeException("Cannot find implementation for " + databaseClass.getCanonicalName() + ". "
                            + implName + " does not exist. Is Room annotation processor correctly configured?", e);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException("Cannot access the constructor " + databaseClass.getCanonicalName(), e);
                } catch (InstantiationException e) {
                    throw new RuntimeException("Failed to create an instance of " + databaseClass.getCanonicalName(), e);
                }
                BaseDatabase database = (BaseDatabase) created;
                // Marks the instance as created through build.
                database.instantiated = true;
                OpenDelegate openDelegate;
                // A MissingImplementationError from createOpenDelegate is treated the same as a
                // null delegate.
                try {
                    openDelegate = database.createOpenDelegate();
                } catch (MissingImplementationError error) {
                    openDelegate = null;
                }
                // Without an open delegate the method ends here with a NullPointerException from
                // throw null; only the delegate path below assigns connectionManager.
                if (openDelegate == null) {
                    new DbConnectionManager(config, new DataQuery(database),
                            new FunctionRef(2, database, ViewUtils.class, "compatTransactionCoroutineExecute",
                            "compatTransactionCoroutineExecute(Landroidx/room/RoomDatabase;Lkotlin/jvm/functions/Function1;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
                            1, (byte) 0));
                    throw null;
                }
                // The manager receives the config, the subclass's open delegate and a reference to
                // ViewUtils.compatTransactionCoroutineExecute bound to this database.
                database.connectionManager = new DbConnectionManager(config, openDelegate,
                        new FunctionRef(2, database, ViewUtils.class, "compatTransactionCoroutineExecute",
                        "compatTransactionCoroutineExecute(Landroidx/room/RoomDatabase;Lkotlin/jvm/functions/Function1;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
                        1, (byte) 1));
                // Created after the connection manager; AppDatabase_Impl tracks the countdowns and
                // pancake_counter tables.
                database.invalidationTracker = database.createInvalidationTracker();

                // Match the required auto migration specs against the configured ones
                LinkedHashMap specsByType = new LinkedHashMap<>();
                Set requiredSpecClasses = database.getRequiredAutoMigrationSpecs();
                ArrayList requiredSpecRefs = new ArrayList<>(requiredSpecClasses.size());
                for (Class specClass : (Set<Class>) requiredSpecClasses) {
                    requiredSpecRefs.add(ClassRefs.classRefOf(specClass));
                }
                int refCount = requiredSpecRefs.size();
                Set requiredSpecs;
                // Collects the refs into a set: the empty holder for none, a singleton for one,
                // and a LinkedHashSet that keeps first-seen order and drops duplicates for more.
                if (refCount != 0) {
                    if (refCount != 1) {
                        requiredSpecs = new LinkedHashSet<>(MapSizes.mapCapacity(requiredSpecRefs.size()));
                        int count = requiredSpecRefs.size();
                        int index = 0;
                        while (index < count) {
                            Object specRef = requiredSpecRefs.get(index);
                            index++;
                            requiredSpecs.add(specRef);
                        }
                    } else {
                        requiredSpecs = Collections.singleton(requiredSpecRefs.get(0));
                    }
                } else {
                    requiredSpecs = EmptySetHolder.INSTANCE;
                }
                List providedSpecs = config.autoMigrationSpecs;
                int providedCount = providedSpecs.size();
                // usedSpecs[i] records whether provided spec i matched a required spec; the check
                // after matching rejects any that did not.
                boolean[] usedSpecs = new boolean[providedCount];
                Iterator specIterator = requiredSpecs.iterator();
                while (specIterator.hasNext()) {
                    TypeRef specType = (TypeRef) specIterator.next();
                    int foundIndex = -1;
                    // Scans from the end, so when several provided specs are instances of the same
                    // type the last one wins. Example: provided [A1, A2] of type A with required
                    // {A} picks index 1 and leaves index 0 unused, which then fails the check
                    // below.
                    for (int index = providedSpecs.size() - 1; index >= 0; index--) {
                        if (specType.isInstance(providedSpecs.get(index))) {
                            usedSpecs[index] = true;
                            foundIndex = index;
                            break;
                        }
                    }
                    // A required spec with no matching instance aborts the build with its
                    // qualified name.
                    if (foundIndex < 0) {
                        throw new IllegalArgumentException("A required auto migration spec (" + specType.qualifiedName()
                                + ") is missing in the database configuration.");
                    }
                    specsByType.put(specType, providedSpecs.get(foundIndex));
                }
                // Every provided spec must have matched; a single unused entry fails the build
                // through Requirements.fail.
                for (int index = providedSpecs.size() - 1; index >= 0; index--) {
                    if (!(index < providedCount && usedSpecs[index])) {
                        Requirements.fail("Unexpected auto migration specs found. Annotate AutoMigrationSpec implementation with @ProvidedAutoMigrationSpec annotation or remove this spec from the builder.");
                        return null;
                    }
                }
                // Rekeys the matched specs by plain Java Class, the form getAutoMigrations takes.
                LinkedHashMap specsByClass = new LinkedHashMap<>(MapSizes.mapCapacity(specsByType.size()));
                for (Map.Entry entry : (Set<Map.Entry>) specsByType.entrySet()) {
                    TypeRef specType = (TypeRef) entry.getKey();
                    Class specClass = ((ClassRef) specType).javaClass();
                    specsByClass.put(specClass, entry.getValue());
                }
                // AppDatabase_Impl returns an empty list, so nothing is registered by this loop.
                for (DbMigration autoMigration : (List<DbMigration>) database.getAutoMigrations(specsByClass)) {
                    MigrationRegistry registry = config.migrationRegistry;
                    LinkedHashMap registered = registry.migrations;
                    boolean containsKey;
                    // An auto migration is added only when the registry has no entry from
                    // startVersion to endVersion (1 to 2); a null inner map counts as empty.
                    if (registered.containsKey(startVersion)) {
                        Map targets = (Map) registered.get(startVersion);
                        if (targets == null) {
                            targets = EmptyMapHolder.INSTANCE;
                        }
                        containsKey = targets.containsKey(endVersion);
                    } else {
                        containsKey = false;
                    }
                    if (!containsKey) {
                        registry.addMigration(autoMigration);
                    }
                }

                // Match the required type converters against the configured ones
                Set converterEntries = database.getRequiredTypeConverters().entrySet();
                // The capacity comes from the entry count through MapSizes and is raised to at
                // least 16.
                int capacity = MapSizes.mapCapacity(IterableSizes.collectionSizeOrDefault(converterEntries));
                int initialCapacity = capacity < 16 ? 16 : capacity;
                LinkedHashMap requiredConverters = new LinkedHashMap<>(initialCapacity);
                // Maps each DAO class to the ClassRefs of the converter classes it needs, in list
                // order.
                for (Map.Entry entry : (Set<Map.Entry>) converterEntries) {
                    Class daoClass = (Class) entry.getKey();
                    List converterClasses = (List) entry.getValue();
                    TypeRef daoType = ClassRefs.classRefOf(daoClass);
                    ArrayList converterTypes = new ArrayList<>(IterableSizes.collectionSizeOrDefault(converterClasses));
                    for (Class converterClass : (List<Class>) converterClasses) {
                        converterTypes.add(ClassRefs.classRefOf(converterClass));
                    }
                    requiredConverters.put(daoType, converterTypes);
                }
                List providedConverters = config.typeConverters;
                boolean[] usedConverters = new boolean[providedConverters.size()];
                for (Map.Entry entry : (Set<Map.Entry>) requiredConverters.entrySet()) {
                    TypeRef daoType = (TypeRef) entry.getKey();
                    for (TypeRef converterType : (List<TypeRef>) entry.getValue()) {
                        int foundIndex = -1;
                        // Uses the same last-match-wins backward scan as for the specs; each
                        // matched converter instance is stored in database.typeConverters under
                        // its converter type.
                        for (int index = providedConverters.size() - 1; index >= 0; index--) {
                            if (converterType.isInstance(providedConverters.get(index))) {
                                usedConverters[index] = true;
                                foundIndex = index;
                                break;
                            }
                        }
                        // A DAO that needs a converter missing from the configuration aborts the
                        // build, with both names in the message.
                        if (foundIndex < 0) {
                            throw new IllegalArgumentException("A required type converter (" + converterType.qualifiedName()
                                    + ") for " + daoType.qualifiedName() + " is missing in the database configuration.");
                        }
                        Object converter = providedConverters.get(foundIndex);
                        database.typeConverters.put(converterType, converter);
                    }
                }
                // Any configured converter that no DAO required fails the build.
                for (int index = providedConverters.size() - 1; index >= 0; index--) {
                    if (!usedConverters[index]) {
                        Requirements.failWith("Unexpected type converter ", providedConverters.get(index),
                                ". Annotate TypeConverter class with @ProvidedTypeConverter annotation or remove this converter from the builder.");
                        return null;
                    }
                }

                // Queries run directly on config's query executor, while transactions go through a
                // SerialTransactionExecutor that wraps config's transaction executor.
                database.internalQueryExecutor = config.queryExecutor;
                database.internalTransactionExecutor = new SerialTransactionExecutor(config.transactionExecutor);
                Executor queryExecutor = database.internalQueryExecutor;
                if (queryExecutor == null) {
                    ViewAttrUtils.throwUninitialized("internalQueryExecutor");
                    throw null;
                }
                // The scope dispatches on the query executor under a supervisor job; a plain
                // JobHandle is added only if the combined context has no entry under
                // HelperFactory.jobKey.
                CoroutineCtx scopeContext = ViewAttrUtils.combineContexts(new ExecutorDispatcher(queryExecutor),
                        new SupervisorJobHandle(null));
                database.coroutineScope = new DatabaseScope(scopeContext = scopeContext.get(HelperFactory.jobKey) == null
                        ? scopeContext.plus(new JobHandle(null)) : scopeContext);
                SerialTransactionExecutor transactionExecutor = database.internalTransactionExecutor;
                if (transactionExecutor == null) {
                    ViewAttrUtils.throwUninitialized("internalTransactionExecutor");
                    throw null;
                }
                scopeContext.plus(new ExecutorDispatcher(transactionExecutor));
                // Set only once the executors and the scope exist.
                database.configured = true;

                // Unwrap the connection manager's helper chain
                DbConnectionManager connectionManager = database.connectionManager;
                if (connectionManager == null) {
                    ViewAttrUtils.throwUninitialized("connectionManager");
                    throw null;
                }
                // Follows getDelegate() through DelegatingHelper wrappers until an AutoCloseHelper
                // is found; any other helper type, or a null delegate, ends the walk with null.
                OpenHelper autoCloseCandidate = (OpenHelper) connectionManager.openHelper;
                while (autoCloseCandidate != null && !(autoCloseCandidate instanceof AutoCloseHelper)) {
                    if (!(autoCloseCandidate instanceof DelegatingHelper)) {
                        autoCloseCandidate = null;
                        break;
                    }
                    autoCloseCandidate = ((DelegatingHelper) autoCloseCandidate).getDelegate();
                }
                AutoCloseHelper autoCloseHelper = (AutoCloseHelper) autoCloseCandidate;
                DbConnectionManager connectionManagerAgain = database.connectionManager;
                if (connectionManagerAgain == null) {
                    ViewAttrUtils.throwUninitialized("connectionManager");
                    throw null;
                }
                // The same walk, this time looking for a CopyOpenHelper.
                OpenHelper copyCandidate = (OpenHelper) connectionManagerAgain.openHelper;
                while (copyCandidate != null && !(copyCandidate instanceof CopyOpenHelper)) {
                    if (!(copyCandidate instanceof DelegatingHelper)) {
                        copyCandidate = null;
                        break;
                    }
                    copyCandidate = ((DelegatingHelper) copyCandidate).getDelegate();
                }
                CopyOpenHelper copyOpenHelper = (CopyOpenHelper) copyCandidate;
                return (AppDatabase) database;
            }
            Requirements.fail("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
            return null;
        } catch (Throwable throwable) {
            // Any throwable, checked or not, is rethrown unchanged.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Implemented in AppDatabase_Impl, which creates the DAO on first call and returns the same
     * object afterwards.
     */
    public abstract CountdownDao countdownDao();

    /**
     * Implemented in AppDatabase_Impl, which creates the DAO on first call and returns the same
     * object afterwards.
     */
    public abstract PancakeDao pancakeDao();

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast is unchecked and the original throwable propagates as is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
