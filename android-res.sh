#!/bin/bash
# Makes R and the resource package (app.ap_) that Robolectric reads.
# Run by exec-maven-plugin (phase generate-sources, working dir = project basedir) as:
#   bash android-res.sh <project.build.directory>
# Needs: apt-get install -y aapt android-framework-res
# Expects maven-dependency-plugin:copy-dependencies to have copied every aar/apklib into <target>/aar/
# (repository layout). Then:
#  0) unzips each .aar/.apklib next to itself (Maven's unpack goals have no 'aar' unarchiver)
#  1) unzips every AAR's classes.jar (+ libs/*.jar) into target/classes -> on compile + test class path
#  2) aapt (v1): app res + every library res -> target/app.ap_, R.java for the app and every lib package
#  3) writes target/test-classes/com/android/tools/test_config.properties for Robolectric
set -euo pipefail
B=$PWD; T=$(mkdir -p "${1:-target}" && cd "${1:-target}" && pwd)
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$B/src/main/AndroidManifest.xml
command -v aapt >/dev/null && [ -f "$FW" ] || { echo "need: apt-get install -y aapt android-framework-res" >&2; exit 1; }
pkg() { tr '\n' ' ' < "$1" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p'; }
# androidx/* last, so e.g. androidx.versionedparcelable 1.1.1 overrides the same classes from support 28
ordered() { find "$T/aar" "$@" | grep -v "^$T/aar/androidx/" | sort; find "$T/aar" "$@" | grep "^$T/aar/androidx/" | sort; }

# 0)
find "$T/aar" -name '*.aar' -o -name '*.apklib' | while read -r f; do
  [ -d "${f%.*}" ] || unzip -qo "$f" -d "${f%.*}"
done

# 1) skip jars bundled in an apklib's libs/ (viewpagerindicator ships an ancient android-support-v4.jar)
mkdir -p "$T/classes"
ordered \( -name classes.jar -o -path '*/libs/*.jar' \) | while read -r j; do
  case "$j" in */libs/*) [ -d "${j%/libs/*}/src" ] && continue ;; esac
  unzip -qo "$j" -d "$T/classes"
done

# 2) app res first (wins), then each library's res as overlay. androidx/* AARs (pulled in by
#    exoplayer) only get an R class, not their res: androidx.core 1.8's attrs (fontStyle,
#    fontProviderFetchStrategy, ...) clash with support-compat 28's ("already defined with incompatible format").
S=(-S "$B/src/main/res"); PKGS=""
while read -r m; do
  d=$(dirname "$m"); p=$(pkg "$m")
  case "$d" in "$T/aar/androidx/"*) ;; *) [ -d "$d/res" ] && S+=(-S "$d/res") ;; esac
  [ -n "$p" ] && case ":$PKGS:" in *":$p:"*) ;; *) PKGS="$PKGS${PKGS:+:}$p" ;; esac
done < <(ordered -name AndroidManifest.xml)
mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$MANIFEST" -I "$FW" "${S[@]}" -A "$B/src/main/assets" \
  --extra-packages "$PKGS" -J "$T/generated-sources/r" -F "$T/app.ap_"

# 3) Robolectric, binary resources mode
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$T/app.ap_
android_custom_package=$(pkg "$MANIFEST")
PROPS
