#!/usr/bin/env bash
# Prepares what Gradle's Android plugin would: the sources to compile (less the files the pom
# leaves out), the AARs' classes and resources, the R classes, BuildConfig and the packaged resources (aapt),
# and the resource configuration Robolectric reads from the test class path.
# Called by the pom (maven-antrun) as: android-prepare.sh <target dir> <excluded files list>
# (Ant turns "$$" into "$" in the list, so a "$" there stands for the "$$" of the generated file names.)
set -euo pipefail
T="$1"; EXCLUDED="$2"
ROOT="$(pwd)"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# 1. Sources: src/main/java less the left-out list.
rm -rf "$T/src-main"; mkdir -p "$T/src-main"
(cd src/main/java && find . -type f \( -name '*.kt' -o -name '*.java' \)) | sed 's|^\./||' | sort > "$T/all-sources.txt"
echo "$EXCLUDED" | tr -s ' \t' '\n' | sed '/^$/d' | sed 's/\$\+/$$/g' | sort > "$T/excluded-sources.txt"
comm -23 "$T/all-sources.txt" "$T/excluded-sources.txt" > "$T/built-sources.txt"
tar -C src/main/java -cf - -T "$T/built-sources.txt" | tar -C "$T/src-main" -xf -
if [ -d stubs/src ]; then cp -r stubs/src/. "$T/src-main/"; fi

# 2. AARs: classes and resources, each in its own folder.
mkdir -p "$T/aar" "$T/aar-classes" "$T/classes"
RES_ARGS=(); PKGS=()
for aar in "$T"/aars/*.aar; do
  name="$(basename "$aar" .aar)"; dir="$T/aar/$name"
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$T/aar-classes" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/MANIFEST.MF' 'module-info.class'
    done
    if [ -d "$dir/res" ]; then
      # aapt 1 rejects a few newer resource forms; these rewrites keep their meaning.
      find "$dir/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's|<id name="([^"]+)"\s*/>|<item type="id" name="\1"/>|g' \
        -e 's|<attr format="[^"]*" name="(android:[^"]+)"\s*/>|<attr name="\1"/>|g' \
        -e 's|<attr name="(android:[^"]+)" format="[^"]*"\s*/>|<attr name="\1"/>|g'
      find "$dir/res" -path '*/layout*/*.xml' -print0 | xargs -0 -r sed -i -e 's|"@id/|"@+id/|g'
    fi
    touch "$dir/.done"
  fi
  if [ -d "$dir/res" ] && [ -s "$dir/R.txt" ]; then
    RES_ARGS+=(-S "$dir/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
cp -r "$T/aar-classes/." "$T/classes/"

# 3. R classes and packaged resources.
GEN="$T/generated-sources/android"; rm -rf "$GEN"; mkdir -p "$GEN"
EXTRA="$(IFS=:; echo "${PKGS[*]}"):cz.jalmevel.et_kutils:cz.jalmevel.et_importer:com.valrorio.meridian"
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK" -S src/main/res "${RES_ARGS[@]}" "${ASSETS[@]}" \
  --extra-packages "$EXTRA" -J "$GEN" -F "$T/resources.ap_"
# BuildConfig as Android's build generates it for a release build (DevPrefs reads DEBUG by reflection).
cat > "$GEN/cz/taldatix/BuildConfig.java" <<JAVA
package cz.taldatix;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
JAVA

# 4. Where Robolectric finds the packaged resources.
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_merged_resources=$ROOT/src/main/res
android_merged_assets=$ROOT/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=cz.taldatix
PROPS
