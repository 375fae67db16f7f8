#!/usr/bin/env bash
# Unpacks the AAR dependencies, runs aapt once over the app's res/ plus every AAR's res/, and
# writes Robolectric's "build system API" file com/android/tools/test_config.properties.
#
# Run by exec-maven-plugin in generate-sources, AFTER maven-dependency-plugin:build-classpath
# has written the ordered AAR lists (':'-separated, Maven dependency order):
#   target/aar/main-aars.txt   compile/runtime-scope AARs
#   target/aar/test-aars.txt   all AARs, test scope included (e.g. androidx.test:monitor)
#
# Outputs:
#   target/classes/                     classes.jar (+ libs/*.jar) of every main AAR, unzipped
#                                       (javac's output dir is on the compile AND test class path)
#   target/test-aar-classes/            classes of test-only AARs (surefire additionalClasspathElements)
#   target/generated-sources/r/         R.java for the app package and every AAR package that has R symbols
#   target/resources.ap_                compiled resources (resources.arsc + binary XML) for Robolectric
#   target/generated-test-resources/robolectric/com/android/tools/test_config.properties
#
# usage: android-res.sh <project.basedir> <project.build.directory> <app.package>
set -euo pipefail

BASEDIR=$1
OUT=$2
APP_PACKAGE=$3
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
APP_ASSETS=$BASEDIR/src/main/assets
AAR_DIR=$OUT/aar
MAIN_LIST=$AAR_DIR/main-aars.txt
TEST_LIST=$AAR_DIR/test-aars.txt
CLASSES=$OUT/classes
TEST_AAR_CLASSES=$OUT/test-aar-classes
GEN_R=$OUT/generated-sources/r
APK=$OUT/resources.ap_
TEST_CONFIG=$OUT/generated-test-resources/robolectric/com/android/tools/test_config.properties
STAMP=$AAR_DIR/.done

command -v "$AAPT" >/dev/null || { echo "android-res.sh: '$AAPT' not found (apt-get install aapt)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-res.sh: $FRAMEWORK_RES missing (apt-get install android-framework-res)" >&2; exit 1; }
[ -f "$MANIFEST" ] || { echo "android-res.sh: $MANIFEST missing" >&2; exit 1; }
[ -f "$MAIN_LIST" ] && [ -f "$TEST_LIST" ] || { echo "android-res.sh: AAR lists missing; run through mvn" >&2; exit 1; }

# Up to date? (build-classpath rewrites the lists only when their content changes)
inputs=("$MANIFEST" "$MAIN_LIST" "$TEST_LIST" "$0")
[ -d "$APP_RES" ] && inputs+=("$APP_RES")
[ -d "$APP_ASSETS" ] && inputs+=("$APP_ASSETS")
if [ -f "$STAMP" ] && [ -f "$APK" ] && [ -f "$TEST_CONFIG" ] && [ -d "$CLASSES" ] \
   && [ -z "$(find "${inputs[@]}" -newer "$STAMP" -print -quit)" ]; then
  echo "android-res.sh: up to date"
  exit 0
fi

list() { tr ':' '\n' < "$1" | sed '/^[[:space:]]*$/d'; }

rm -rf "$AAR_DIR/x" "$GEN_R" "$TEST_AAR_CLASSES"
mkdir -p "$AAR_DIR/x" "$CLASSES" "$TEST_AAR_CLASSES" "$GEN_R" "$(dirname "$TEST_CONFIG")"

declare -A IS_MAIN=()
while IFS= read -r aar; do IS_MAIN[$aar]=1; done < <(list "$MAIN_LIST")

res_args=()       # -S dirs: app first, then AARs in Maven order (left-most wins on duplicates)
asset_args=()
packages=()
[ -d "$APP_RES" ] && res_args+=(-S "$APP_RES")
[ -d "$APP_ASSETS" ] && asset_args+=(-A "$APP_ASSETS")
i=0
while IFS= read -r aar; do
  i=$((i + 1))
  # numbered dirs: artifactIds collide (android.arch.core:runtime vs android.arch.lifecycle:runtime)
  d=$AAR_DIR/x/$(printf '%03d' "$i")-$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$d"
  if [ -n "${IS_MAIN[$aar]:-}" ]; then dest=$CLASSES; else dest=$TEST_AAR_CLASSES; fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$dest"; fi
  done
  if [ -z "${IS_MAIN[$aar]:-}" ]; then continue; fi   # test-only AAR: classes only
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  if [ -d "$d/assets" ] && [ -n "$(ls -A "$d/assets")" ]; then asset_args+=(-A "$d/assets"); fi
  # An AAR needs an R class in its own package iff its code uses R: non-empty R.txt
  # (no R.txt at all = very old AAR: keep it). aapt writes the same full R into every package.
  if [ ! -f "$d/R.txt" ] || [ -s "$d/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
    if [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ]; then packages+=("$pkg"); fi
  fi
done < <(list "$TEST_LIST")
rm -f "$CLASSES/META-INF/MANIFEST.MF" "$TEST_AAR_CLASSES/META-INF/MANIFEST.MF"

extra=$(printf '%s\n' ${packages[@]+"${packages[@]}"} | awk 'NF && !seen[$0]++' | paste -sd: -)
extra_args=()
if [ -n "$extra" ]; then extra_args=(--extra-packages "$extra"); fi

"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -I "$FRAMEWORK_RES" \
  ${res_args[@]+"${res_args[@]}"} \
  ${asset_args[@]+"${asset_args[@]}"} \
  --custom-package "$APP_PACKAGE" \
  ${extra_args[@]+"${extra_args[@]}"} \
  -J "$GEN_R" \
  -F "$APK"

# Keys read by org.robolectric.internal.DefaultManifestFactory (Robolectric 4.18.1)
cat > "$TEST_CONFIG" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$APP_PACKAGE
EOF
touch "$STAMP"
echo "android-res.sh: R for $APP_PACKAGE + $(printf '%s' "$extra" | awk -F: '{print NF}') library packages, $((${#res_args[@]} / 2)) res dirs -> $APK"
