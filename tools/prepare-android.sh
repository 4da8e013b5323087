#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) after
# maven-dependency-plugin copied the AARs to target/aars/{main,all}.
#  - unpacks each main AAR's classes.jar (+ libs/*.jar) into target/classes,
#    each test AAR's into target/test-classes (Maven puts no AAR on a class path);
#  - links app res + every AAR's res/ with Debian's aapt against the API-29
#    framework-res.apk, generating R.java for the app package and for every
#    library package (--extra-packages), and the binary resources APK;
#  - writes com/android/tools/test_config.properties for Robolectric.
set -euo pipefail
BASEDIR=${1:?basedir}; TARGET=${2:?target dir}; APP_PKG=${3:?app package}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK_RES" ]; then
  if [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null; then
    echo "[prepare-android] installing aapt + android-framework-res"
    # apt-get update only when the package lists are missing
    apt-cache policy aapt 2>/dev/null | grep -q 'Candidate: [0-9]' || apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res >/dev/null
  else
    echo "[prepare-android] need: apt-get install aapt android-framework-res" >&2; exit 1
  fi
fi

STAMP="$TARGET/aapt.stamp"
UNPACK="$TARGET/aar-unpacked"
GEN="$TARGET/generated-sources/aapt"
APK="$TARGET/resources.ap_"
CLASSES="$TARGET/classes"; TEST_CLASSES="$TARGET/test-classes"
APP_RES="$BASEDIR/src/main/res"; MANIFEST="$BASEDIR/src/main/AndroidManifest.xml"; ASSETS="$BASEDIR/src/main/assets"

# Skip when nothing changed since the last run (inputs: AARs, app res, manifest, this script).
if [ -f "$STAMP" ] && [ -f "$APK" ] && [ -z "$(find "$TARGET/aars" "$APP_RES" "$ASSETS" "$MANIFEST" "$0" -newer "$STAMP" -print -quit 2>/dev/null)" ] \
   && [ -f "$CLASSES/.aar-classes-unpacked" ]; then
  echo "[prepare-android] up to date"; exit 0
fi

rm -rf "$UNPACK" "$GEN"; mkdir -p "$UNPACK" "$GEN" "$CLASSES" "$TEST_CLASSES/com/android/tools"

unpack_classes() { # $1 = unpacked aar dir, $2 = destination class dir
  local d=$1 dest=$2 j
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -qo "$j" -d "$dest"
  done
  rm -f "$dest/META-INF/MANIFEST.MF" "$dest/module-info.class"
}

# aapt (v1) rejects what aapt2 accepts: a declare-styleable re-declaring a framework
# attribute with a format, e.g. <attr format="dimension" name="android:translationZ"/>
# ("Attribute android:translationZ has already been defined"). Drop the format there.
# Nor does it know the <id name="x"/> shorthand ("Found tag id where item is expected"),
# nor forward references to ids that are declared later in another file (@id/x -> @+id/x).
sanitize_res() { # $1 = res dir
  find "$1" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g'
  find "$1" -name '*.xml' ! -path '*/values*/*' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
}

RES_ARGS=(); PKGS=()
for aar in "$TARGET"/aars/main/*.aar; do
  name=$(basename "$aar" .aar); d="$UNPACK/main/$name"; mkdir -p "$d"
  unzip -qo "$aar" -d "$d"
  unpack_classes "$d" "$CLASSES"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then sanitize_res "$d/res"; RES_ARGS+=(-S "$d/res"); fi
  # a library needs an R class when its R.txt lists symbols (its own or inherited ones)
  if [ -n "$pkg" ] && [ -s "$d/R.txt" ]; then PKGS+=("$pkg"); fi
done
for aar in "$TARGET"/aars/all/*.aar; do   # test-only AARs (e.g. Robolectric's androidx.test:monitor)
  [ -f "$aar" ] || continue
  name=$(basename "$aar" .aar); [ -f "$TARGET/aars/main/$name.aar" ] && continue
  d="$UNPACK/test/$name"; mkdir -p "$d"
  unzip -qo "$aar" -d "$d"
  unpack_classes "$d" "$TEST_CLASSES"
done
touch "$CLASSES/.aar-classes-unpacked"

EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | grep -vx "$APP_PKG" | paste -sd: -)
APP_RES_ARGS=(); [ -d "$APP_RES" ] && APP_RES_ARGS=(-S "$APP_RES")
[ -d "$ASSETS" ] && APP_RES_ARGS+=(-A "$ASSETS")
echo "[prepare-android] aapt: ${#RES_ARGS[@]}/2 library res dirs, $(echo "$EXTRA" | tr ':' '\n' | wc -l) extra R packages"
# First -S has the highest priority: app res, then libraries (overlays).
aapt package -f -m --auto-add-overlay \
  --extra-packages "$EXTRA" \
  -M "$MANIFEST" "${APP_RES_ARGS[@]}" "${RES_ARGS[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN" -F "$APK"

cat > "$TEST_CLASSES/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$APP_PKG
EOF
touch "$STAMP"
echo "[prepare-android] R.java for $APP_PKG + extra packages in $GEN; resources in $APK"
