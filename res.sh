# AAR classes to target/lib, their res to aapt (which makes R); tells Robolectric where the resources are.
set -e
mkdir -p target/r target/lib/com/android/tools
res=; pk=
for a in target/aar/*.aar; do
  d=${a%.aar}; rm -rf $d; mkdir $d; (cd $d && jar xf ../$(basename $a))
  [ -d $d/res ] && res="$res -S $d/res"
  pk="$pk:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d target/lib
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res -I /usr/share/android-framework-res/framework-res.apk --extra-packages ${pk#:} -J target/r -F target/resources.ap_
javac -nowarn -d target/lib $(find target/r -name R.java)
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' $PWD/src/main/AndroidManifest.xml $PWD/target/resources.ap_ > target/lib/com/android/tools/test_config.properties
