#!/bin/bash
# Build step called by pom.xml with the target folder: puts each unpacked AAR's classes on the
# class path (target/classes), copies the libraries' res folders into a form Debian's aapt (v1)
# reads (no <macro> tags, <item type="id"> for <id>, no format on android: attrs, no -v31+ dirs),
# links them with the app's res into R.java and a resources apk, and writes the
# test_config.properties Robolectric reads.
set -e
T=$1
B=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools" "$T/libres"
args=()
pkgs=()
for f in "$T"/aar/*.aar; do
  d=${f%.aar}
  [ -d "$d" ] || (mkdir -p "$d" && cd "$d" && jar xf "$f")
  [ -f "$d/classes.jar" ] && (cd "$T/classes" && jar xf "$d/classes.jar")
  if [ -d "$d/res" ]; then
    r="$T/libres/$(basename "$d")"
    rm -rf "$r" && cp -r "$d/res" "$r"
    rm -rf "$r"/*-v3[1-9]* "$r"/*-v[4-9][0-9]*
    grep -rh '<macro ' "$r" | sed 's|.*name="\([^"]*\)">\(.*\)</macro>|s#@macro/\1\\([<"]\\)#\2\\1#g|' > "$T/macros.sed"
    find "$r" -name '*.xml' -exec sed -i -f "$T/macros.sed" {} +
    find "$r" -name '*.xml' -path '*values*' -exec sed -i -e '/<macro /d' \
      -e 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
      -e '/<attr name="android:lStar"/d' -e 's#<dimen name="\([^"]*\)">\([0-9.]*%\)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#' {} +
    find "$r" -name '*.xml' -exec sed -i -e '/android:lStar=/d' -e 's#"@id/#"@+id/#g' {} +
    args+=(-S "$r")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
rm -rf "$T/classes/META-INF"
aapt package -f -m --no-version-vectors -J "$T/generated-sources/r" -M "$B/src/main/AndroidManifest.xml" \
  -S "$B/src/main/res" "${args[@]}" --auto-add-overlay --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$T/resources.ap_"
# the library classes read android:lStar, which framework-res 29 lacks: point it at the app's lStar
find "$T/generated-sources/r" -name R.java -exec sed -i \
  's/^\( *public static final int ColorStateListItem_\)lStar\( = [0-9]*;\)/&\n\1android_lStar\2/' {} +
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_merged_assets=$B/src/main/assets
android_custom_package=com.weldelin.amarradi.palatschinkencounter
PROPS
