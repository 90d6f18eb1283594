#!/usr/bin/env bash
# Maven generate-sources: AAR classes -> target/(test-)classes; aapt v1 over app + AAR res -> R.java and
# resources.ap_ (Robolectric); BuildConfig.java. Usage: android-res.sh <target dir> <build type>
set -euo pipefail
T=$1; FW=/usr/share/android-framework-res/framework-res.apk; G=$T/generated-sources/r; A=$T/android
bash tools/install-android-tools.sh
mkdir -p $T/classes $T/test-classes $A
for k in main test; do
  o=$T/classes; [ $k = test ] && o=$T/test-classes
  for f in $T/aar/$k/*.aar; do
    [ -f $f ] || continue
    d=${f%.aar}; rm -rf $d; unzip -qo $f -d $d
    for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $o; done
  done
  rm -f $o/module-info.class
done
L=($T/aar/main/*/res)
# aapt v1: navigation/ -> xml/
R=$A/res; rm -rf $R; cp -r src/main/res $R; mkdir -p $R/xml; mv $R/navigation/* $R/xml/; rmdir $R/navigation
grep -rl '@navigation/' $R | xargs -r sed -i 's#@navigation/#@xml/#g'
# aapt2-only forms in AAR values; -v30+ folders; android: attrs newer than the API 29 framework; <macro>s
find ${L[@]} -path '*/values*/*.xml' -print0 | xargs -0 sed -i -E \
  -e 's#<id name="([^"]*)"[[:space:]]*(/>|>[[:space:]]*</id>)#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
  -e 's#<dimen name="([^"]*)">([^<]*%)</dimen>#<item name="\1" type="dimen">\2</item>#g'
find ${L[@]} -maxdepth 1 -type d -regextype egrep -regex '.*-v(3|[4-9])[0-9](-.*)?' -exec rm -rf {} +
aapt d resources $FW | grep -oE 'spec resource \S+ android:attr/\w+' | sed 's#.*/##' | sort -u > $A/fw
N=$(cat $(find ${L[@]} -path '*/values*/*.xml') | grep -oE 'name="android:\w+"' | sed -E 's/.*:(\w+)"/\1/' | sort -u | comm -23 - $A/fw)
for a in $N; do
  grep -rl "android:$a\"" ${L[@]} | xargs -r sed -i -E -e "s#<attr name=\"android:$a\"[^>]*/>##g" -e "s#<item name=\"android:$a\">[^<]*</item>##g"
done
grep -rhoE '<macro name="[^"]*">[^<]*</macro>' ${L[@]} | sed -E 's#<macro name="([^"]*)">([^<]*)</macro>#s~@macro/\1\\b~\2~g#' > $A/m.sed || true
[ -s $A/m.sed ] && grep -rlE '@macro/|<macro ' ${L[@]} | xargs -r sed -i -E -f $A/m.sed -e '/<macro name=/d'
# aapt v1 rejects forward @id/ references: declare every id
{ echo '<resources>'; grep -rhoE '@\+?id/[A-Za-z0-9_.]+' $R ${L[@]} | sed -E 's#@\+?id/##' | sort -u | sed 's#.*#<item type="id" name="&"/>#'; echo '</resources>'; } > $R/values/zz_ids.xml
# -S priority: app, then AARs in class-path order; an R class per AAR with an R.txt (order file has no final newline)
{ tr : '\n' < $T/aar/main.order; echo; } | sed -n 's#.*/\(.*\)\.aar$#\1#p' > $A/names
[ $(wc -l < $A/names) -eq $(ls $T/aar/main/*.aar | wc -l) ] || { echo "AAR order list incomplete" >&2; exit 1; }
S=(-S $R); P=()
while read -r n; do
  d=$T/aar/main/$n
  [ -n "$(ls -A $d/res 2>/dev/null)" ] && S+=(-S $d/res)
  [ -s $d/R.txt ] && P+=($(tr '\n' ' ' < $d/AndroidManifest.xml | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p'))
done < $A/names
rm -rf $G; mkdir -p $G/com/bravevan/myapplication
aapt p -f -m --auto-add-overlay -M src/main/AndroidManifest.xml ${S[@]} -I $FW -J $G --extra-packages $(IFS=:; echo "${P[*]}") -F $A/resources.ap_
# R alias <Styleable>_android_<attr> for the dropped attrs (androidx.core reads ColorStateListItem_android_lStar)
for a in $N; do find $G -name R.java -exec sed -i -E "s/^(\s*public static (final )?int )(\w+)_$a( *= *[^;]*;)/&\n\1\3_android_$a\4/" {} +; done
echo "package com.bravevan.myapplication;public final class BuildConfig{public static final String BUILD_TYPE=\"$2\";}" > $G/com/bravevan/myapplication/BuildConfig.java
echo "[android-res] ${#P[@]} R classes, ${#L[@]} AAR res folders, BUILD_TYPE=$2" >&2
