#!/usr/bin/env bash
# Resource step: pins the ids of R$id.java, compiles res/ with Debian's aapt against the framework
# resources (with each support AAR's res/), generates R, unpacks each AAR's classes into
# target/classes and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$(pwd)
t=${1:-target}
mkdir -p $t/aars $t/pins/values $t/generated-sources/r $t/classes $t/test-classes/com/android/tools

ids=$(sed -n 's/.*public static final int \([A-Za-z0-9_]*\) = \(0x[0-9a-f]*\);.*/\1 \2/p' 'src/main/java/com/zallatro/walk/R$id.java')
{ echo '<resources>'; echo "$ids" | awk '{printf "  <public type=\"id\" name=\"%s\" id=\"%s\"/>\n", $1, $2}'; echo '</resources>'; } > $t/pins/values/public.xml
{ echo '<resources>'; echo "$ids" | awk '{printf "  <item type=\"id\" name=\"%s\"/>\n", $1}'; echo '</resources>'; } > $t/pins/values/ids.xml

for f in $t/aar-files/*.aar $t/test-aar-files/*.aar; do
  d=$t/aars/$(basename "$f" .aar)
  [ -d "$d" ] || unzip -qo "$f" -d "$d"
done

res=(-S src/main/res -S $t/pins)
pkgs=com.eltavex.scratch
for f in $t/aar-files/*.aar; do
  aar=$t/aars/$(basename "$f" .aar)
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res+=(-S "$aar/res")
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)"
  fi
  for jar in "$aar"/classes.jar "$aar"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d $t/classes -x 'META-INF/*' 2>/dev/null || true
  done
done

aapt package -f -m --auto-add-overlay -J $t/generated-sources/r --custom-package com.yingyb.sanbb \
  --extra-packages "$pkgs" -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F $t/resources.ap_

cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$(cd $t && pwd)/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.zallatro.walk
PROPS
