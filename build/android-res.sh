#!/usr/bin/env bash
# Android part of the Maven build; exec-maven-plugin runs it in generate-sources:
#   bash build/android-res.sh ${project.basedir} ${project.build.directory}
# Before it, maven-dependency-plugin:copy-dependencies has copied every AAR the project uses
# (transitive ones too) to target/aar/, and every AAR of the test class path to target/aar-test/.
# It then:
#   1. unzips each AAR into target/aar-unpacked/<name>/ and its classes.jar + libs/*.jar into
#      target/classes (AARs only the tests use, e.g. androidx.test:monitor: into
#      target/test-classes) - that is how their classes get onto Maven's class paths;
#   2. runs Debian's aapt over src/main/res + every AAR's res/, giving
#      target/generated-sources/r/**/R.java for the app package and every AAR's package (one
#      set of ids, so library code finds its own resources) and target/android/resources.ap_
#      (resources.arsc + compiled XML + binary manifest);
#   3. writes target/test-classes/com/android/tools/test_config.properties, from which
#      Robolectric takes the manifest and the .ap_ (binary resources mode).
set -euo pipefail
BASE=$(cd "$1" && pwd)
mkdir -p "$2"
OUT=$(cd "$2" && pwd)
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
RES=$BASE/src/main/res
ASSETS=$BASE/src/main/assets
UNPACKED=$OUT/aar-unpacked
GEN=$OUT/generated-sources/r
APK=$OUT/android/resources.ap_

if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ]; then
  echo "android-res.sh: needs Debian's aapt: apt-get install aapt android-framework-res" >&2
  exit 1
fi

rm -rf "$UNPACKED" "$GEN"
# the sources that compile: src/main/java less the files named in build/excluded-sources.txt
rm -rf "$OUT/src-main"
cp -r "$BASE/src/main/java" "$OUT/src-main"
if [ -f "$BASE/build/excluded-sources.txt" ]; then
  grep -v '^#' "$BASE/build/excluded-sources.txt" | while read -r f; do
    if [ -n "$f" ]; then rm -f "$OUT/src-main/$f"; fi
  done
fi
mkdir -p "$UNPACKED" "$GEN" "$OUT/classes" "$OUT/test-classes" "$(dirname "$APK")"

unpack() {   # $1 = .aar file, $2 = folder for its classes
  local d=$UNPACKED/$(basename "$1" .aar)
  mkdir -p "$d"
  unzip -q -o "$1" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$2"; fi
  done
  # aapt (v1) rejects a format on a framework attribute inside a declare-styleable
  # (<attr format="float" name="android:alpha"/> in constraintlayout 2.x): drop the format
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' \
      -e 's/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g' {} +
  fi
}

res_args=()
if [ -d "$RES" ]; then res_args+=(-S "$RES"); fi   # the app's own res first: first -S wins
pkgs=()
for a in "$OUT"/aar/*.aar; do
  if [ ! -f "$a" ]; then continue; fi
  unpack "$a" "$OUT/classes"
  d=$UNPACKED/$(basename "$a" .aar)
  if [ -d "$d/res" ]; then res_args+=(-S "$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  if [ -n "$p" ]; then pkgs+=("$p"); fi
done
for a in "$OUT"/aar-test/*.aar; do               # test class path minus main = test-only AARs
  if [ -f "$a" ] && [ ! -f "$OUT/aar/$(basename "$a")" ]; then unpack "$a" "$OUT/test-classes"; fi
done
# next build copies the AARs afresh, so a changed version leaves no stale .aar behind
rm -f "$OUT"/aar/*.aar "$OUT"/aar-test/*.aar

asset_args=()
if [ -d "$ASSETS" ]; then asset_args+=(-A "$ASSETS"); fi
extra=$(IFS=:; echo "${pkgs[*]}")

aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${res_args[@]}" "${asset_args[@]}" \
  -I "$FRAMEWORK" -J "$GEN" -F "$APK" \
  ${extra:+--extra-packages "$extra"}

mkdir -p "$OUT/test-classes/com/android/tools"
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
PROPS
echo "android-res.sh: ${#pkgs[@]} AARs on the class path, R classes for the app and their packages, resources in $APK"
