# Takes classes.jar out of the androidx.test monitor AAR for the tests, and packs the manifest
# and src/main/res into target/app.ap_ with the ids that R.java gives.
set -e
cd target
jar xf monitor.aar classes.jar
rm -rf res && cp -r ../src/main/res res
awk '/ class [a-z]+ /{t=$5} / int /{n=$4; if (t == "style") gsub("_", ".", n); sub(";", "", $6)
    printf "<public type=\"%s\" name=\"%s\" id=\"%s\"/>\n", t, n, $6}' ../src/main/java/com/quatanix/app/R.java |
    { echo '<resources>'; cat; echo '</resources>'; } > res/values/public.xml
aapt package -f -M ../src/main/AndroidManifest.xml -S res -I /usr/share/android-framework-res/framework-res.apk -F app.ap_
