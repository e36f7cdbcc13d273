#!/usr/bin/env bash
# Run by Maven in the initialize phase (pom.xml). It
#  1. unpacks every AAR that Maven copied to target/aar: classes go to target/classes, res/ to target/aar-x,
#  2. copies src/main/java less the files named in build/left-out.txt, and stubs/java, to target/src,
#  3. runs Debian's aapt: R for the app package and every R package the code imports, and the packed
#     resources (target/resources.ap_) that Robolectric reads through test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/generated-sources/r

# 1. AARs (their META-INF/*.kotlin_module files too, for Kotlin's extension functions; unpacked again whenever the set changes; otherwise only the project's stale classes are removed)
stamp=$( (echo 2; ls $T/aar/*.aar 2>/dev/null) | md5sum | cut -d' ' -f1)
if [ "$(cat $T/aar.stamp 2>/dev/null)" != "$stamp" ]; then
  rm -rf $T/classes $T/aar-x; mkdir -p $T/classes $T/aar-x
  for aar in $T/aar/*.aar; do
    [ -e "$aar" ] || continue
    dir=$T/aar-x/$(basename "$aar" .aar)
    mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && { unzip -qq -o "$dir/classes.jar" -d $T/classes -x 'META-INF/MANIFEST.MF' 2>/dev/null || true; }
    for j in "$dir"/libs/*.jar; do [ -f "$j" ] && { unzip -qq -o "$j" -d $T/classes -x 'META-INF/*' 2>/dev/null || true; }; done
    [ -d "$dir/res" ] && find "$dir/res" -name '*.xml' -path '*/values*' -print0 | xargs -0 -r python3 build/fixres.py
  done
  find $T/classes -type f | sort > $T/aar-classes.list
  echo "$stamp" > $T/aar.stamp
else
  find $T/classes -type f -name '*.class' | sort | comm -23 - $T/aar-classes.list | xargs -r rm -f
fi
libres=()
libpkgs=()
for dir in $T/aar-x/*/; do
  dir=${dir%/}
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    libres+=(-S "$dir/res")
    libpkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

# 2. sources
rm -rf $T/src
cp -r src/main/java $T/src
[ -d stubs/java ] && cp -r stubs/java/. $T/src/
while IFS= read -r f; do
  f=${f%%#*}; f=$(echo "$f" | xargs)
  [ -n "$f" ] && rm -f "$T/src/$f"
done < build/left-out.txt

# 3. resources
extra="app.res2:com.galnovo.main:res:app.chat3:app.res:drawable:app.main:app.video:app.match:app.im.call:com.galnovo.common"
for p in "${libpkgs[@]}"; do extra="$extra:$p"; done
rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${libres[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r --extra-packages "$extra" -F $T/resources.ap_
mkdir -p $T/classes/com/android/tools
cat > $T/classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.galnovo.flipmatch
PROPS
