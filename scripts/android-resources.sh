#!/usr/bin/env bash
# Run by the build (pom.xml, generate-sources) from the project folder. Unpacks each AAR that
# maven-dependency-plugin copied to target/aar: its jars into target/classes, its resources beside
# it. Then Debian's aapt makes R for the app and for every AAR package, and the resource APK, and
# Robolectric is pointed at the manifest and that APK.
set -euo pipefail
target=$PWD/target
rm -rf "$target/aar-unpacked"
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
res=()
packages=()
for aar in $(cd "$target/aar" && find * -name '*.aar' | sort); do
    dir=$target/aar-unpacked/${aar%.aar}
    mkdir -p "$dir"
    unzip -qo "$target/aar/$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$target/classes"; fi
    done
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -S src/main/res "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPERTIES
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=cyralia.com.vna.learntopik
PROPERTIES
