#!/usr/bin/env bash
# Build step, run by mvn before compiling: takes apart the AARs that copy-dependencies left in
# target/aar (classes to target/classes, androidx test ones to target/test-classes), links the
# app's manifest and res/ with theirs by aapt into R (target/r) and target/resources.ap_, and
# tells Robolectric where both are.
set -e
t=target
rm -rf $t/aar-x $t/r
mkdir -p $t/aar-x $t/r $t/classes $t/test-classes/com/android/tools
res=() pk=()
for a in $t/aar/*.aar; do
  d=$t/aar-x/$(basename $a .aar)
  unzip -qo $a -d $d
  case $a in */androidx.*) c=$t/test-classes ;; *) c=$t/classes ;; esac
  [ ! -f $d/classes.jar ] || unzip -qo $d/classes.jar -d $c
  if [ -n "$(ls -A $d/res 2>/dev/null)" ]; then
    res+=(-S $d/res)
    pk+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml))
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pk[*]}")" \
  -J $t/r -F $t/resources.ap_
printf '%s\n' "android_merged_manifest=$PWD/src/main/AndroidManifest.xml" \
  "android_resource_apk=$PWD/$t/resources.ap_" > $t/test-classes/com/android/tools/test_config.properties
