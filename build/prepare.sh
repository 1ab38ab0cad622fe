#!/usr/bin/env bash
# Run by Maven (antrun, phase generate-sources) from the project root; its argument is pom.xml's exclude list.
# 1. target/src-main: src/main/java less the excluded files.
# 2. The AARs that copy-dependencies put in target/aar (target/aar-test): their classes into target/classes (target/test-classes).
# 3. target/assets: src/main/assets plus databases/app.db made by sqlite3 from src/main/sql/app.sql.
# 4. aapt: R for the app and each AAR package, and the resource apk target/app.ap_ that Robolectric reads.
set -euo pipefail
t=target
rm -rf $t/src-main && mkdir -p $t/src-main $t/classes $t/test-classes $t/aar-x $t/generated-sources/r
cp -r src/main/java/. $t/src-main/
for f in $1; do rm -f "$t/src-main/$f"; done

res=() pkgs=()
for aar in $t/aar/*.aar $t/aar-test/*.aar; do
  [ -f "$aar" ] || continue
  d=$t/aar-x/$(basename "$aar" .aar)
  rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
  out=$t/classes; case $aar in $t/aar-test/*) out=$t/test-classes;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $out -x 'META-INF/*'; done
  [ $out = $t/classes ] || continue
  [ -d "$d/res" ] && res+=(-S "$d/res")
  [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done

rm -rf $t/assets && mkdir -p $t/assets/databases
[ -d src/main/assets ] && cp -r src/main/assets/. $t/assets/
[ -f src/main/sql/app.sql ] && sqlite3 $t/assets/databases/app.db < src/main/sql/app.sql

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A $t/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $t/app.ap_

mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<EOT
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/app.ap_
android_custom_package=com.selnerel.user.mind
EOT
