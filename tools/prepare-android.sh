#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources (see pom.xml). Maven has already copied the AARs
# (maven-dependency-plugin:copy-dependencies) into <build>/aar-files/main and <build>/aar-files/test.
#  1. unpack each AAR into <build>/aar/{main,test}/<name>/   (Maven's unpack goals have no 'aar' unarchiver)
#  2. unzip each AAR's classes.jar (+ libs/*.jar): the main AARs' into target/classes, which puts them on
#     the compile and test class paths; the test AARs' into <build>/aar/test-classes, which surefire adds
#     (additionalClasspathElements). Not target/test-classes: surefire would scan them for tests.
#  3. aapt: R.java for the app package and for every library package that ships resources
#     (--extra-packages), so the libraries' own classes find their R fields; and the resource APK
#     that Robolectric loads (binary resources), with the app's assets.
#  4. aidl: the Java of the app's AIDL interfaces (src/main/aidl) into the same generated source folder.
# Usage: prepare-android.sh <basedir> <build-dir> <classes-dir> <r-java-dir> <resource-apk>
set -euo pipefail
basedir=$1 build=$2 classes=$3 gen=$4 apk=$5
test_classes=$build/aar/test-classes
jar=${JAVA_HOME:+$JAVA_HOME/bin/}jar
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null && command -v aidl >/dev/null && [ -f "$framework" ] ||
  { echo "needs aapt, aidl and $framework: apt-get install -y aapt aidl android-framework-res" >&2; exit 1; }

extract() { # <zip> <dest-dir>: unzip when installed (fast), else the JDK's jar tool (a JVM start per file)
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && "$jar" xf "$1"); fi
}
unpack() { # <aar-files-dir> <unpack-dir> <classes-dir>
  local aar dir j
  [ -d "$1" ] || return 0
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$2/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir"
    extract "$(cd "$(dirname "$aar")" && pwd)/$(basename "$aar")" "$dir"
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$j" ] && extract "$j" "$3"
    done
  done
  rm -rf "$3/META-INF"
}
mkdir -p "$classes" "$test_classes"
unpack "$build/aar-files/main" "$build/aar/main" "$classes"
unpack "$build/aar-files/test" "$build/aar/test" "$test_classes"

res_args=(-S "$basedir/src/main/res")   # app first: the first -S wins on a conflict
pkgs=()
while IFS= read -r manifest; do
  dir=$(dirname "$manifest")
  # androidx resources (brought by Nordic DFU) use forms Debian's aapt 1 can't read; their code runs without them
  case $(basename "$dir") in androidx.*) continue ;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n1)")
  fi
done < <(find "$build/aar/main" -mindepth 2 -maxdepth 2 -name AndroidManifest.xml | LC_ALL=C sort)

asset_args=()
[ -d "$basedir/src/main/assets" ] && asset_args=(-A "$basedir/src/main/assets")

rm -rf "$gen" && mkdir -p "$gen" "$(dirname "$apk")"
set -x
aapt package -f -m --auto-add-overlay \
  -M "$basedir/src/main/AndroidManifest.xml" \
  -I "$framework" \
  "${res_args[@]}" "${asset_args[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$gen" \
  -F "$apk"
aidl_dir=$basedir/src/main/aidl
if [ -d "$aidl_dir" ]; then
  find "$aidl_dir" -name '*.aidl' -print0 | LC_ALL=C sort -z | xargs -0 -r aidl --lang=java -I"$aidl_dir" -o "$gen"
fi
