#!/bin/bash
# Unpacks the AndroidX AARs that Maven copied to target/aars (their classes go to target/classes),
# makes every R class and target/resources.ap_ with Debian's aapt, and compiles R.
set -e
cd "$(dirname "$0")"
T=target
rm -rf $T/aar $T/r
mkdir -p $T/aar $T/r $T/classes
RES=(-S src/main/res)
PACKAGES=ru.meltavan.customer
for aar in $T/aars/*.aar; do
    d=$T/aar/$(basename $aar .aar)
    unzip -qo $aar -d $d
    [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $T/classes
    [ -d $d/res ] || continue
    RES+=(-S $d/res)
    PACKAGES+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
    # Debian's aapt (Android 10) rejects <id name/>, a format on android: attrs, and android:lStar.
    find $d/res -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
        -e '/name="android:lStar"/d' {} +
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${RES[@]}" \
    -J $T/r -F $T/resources.ap_ --extra-packages $PACKAGES
# core's classes still read ColorStateListItem_android_lStar: point it at the app's lStar.
sed -i -E 's/(public static final int ColorStateListItem_lStar=([0-9]+);)/\1 public static final int ColorStateListItem_android_lStar=\2;/' \
    $T/r/androidx/core/R.java
javac -nowarn -d $T/classes $(find $T/r -name R.java)
