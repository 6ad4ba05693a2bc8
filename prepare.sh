#!/bin/bash
# Run by Maven: Ivy ($1) fetches ivy.xml's libraries into target/classes; aapt packs the resources.
set -e
mkdir -p target/gen
cd target
java -jar "$1" -ivy ../ivy.xml -types aar jar -retrieve "lib/[artifact]-[revision].[ext]" > ivy.log
for f in lib/*.aar; do unzip -qo $f -d $f.d; done
for f in lib/*.jar lib/*/classes.jar; do unzip -qo $f -d classes; done
# Fits the resources to this old aapt.
sed -i -e 's/<id name=/<item type="id" name=/' -e '/android:lStar/d' lib/*/res/values/values.xml
aapt package -f -m -M ../src/main/AndroidManifest.xml -S ../src/main/res $(printf -- '-S %s ' lib/*/res) \
    --auto-add-overlay --extra-packages $(sed -n 's/.*package="\([^"]*\)".*/\1/p' lib/*/AndroidManifest.xml | paste -sd:) \
    -I /usr/share/android-framework-res/framework-res.apk -F resources.ap_ -J gen
# The app's own R.java is committed.
rm -r gen/com/melretec
javac -d classes $(find gen -name R.java)
