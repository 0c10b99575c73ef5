#!/bin/bash
# Whole-tree compile for finding gaps: every source of src/main/java and stubs/*/ (not only those in the build),
# against the build's class path, with R made by aapt from res/ into a private folder.
# Needs one `mvn -DskipTests package` first (class path and AARs in target/). Usage: build/whole-compile.sh [LOG [FILE-LIST]]
# FILE-LIST: paths under src/main/java to compile instead of all of them. Apklib sources (target/aar/main/*/src) come along.
cd "$(dirname "$0")/.." || exit 2
log=${1:-/tmp/whole-compile.log}
tmp=$(mktemp -d)
[ -f target/cp.txt ] || mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=compile >/dev/null
cp=$(tr ':' '\n' < target/cp.txt | grep '\.jar$' | tr '\n' ':')$(ls target/aar/main/*/classes.jar target/aar/main/*/libs/*.jar 2>/dev/null | tr '\n' ':')
res=$(for d in target/aar/main/*/res; do echo -n "-S $d "; done)
pk=$(for m in target/aar/main/*/AndroidManifest.xml; do [ -d "$(dirname $m)/res" ] && grep -o 'package="[^"]*"' $m | cut -d'"' -f2; done | tr '\n' ':')
mkdir -p $tmp/gen $tmp/classes
aapt package -f -m --auto-add-overlay -J $tmp/gen -M AndroidManifest.xml -S res $res \
  --extra-packages "${pk}com.pelvolix.mlds.business.main:com.arialyy.aria:com.tb.emoji:com.gensee.fastsdk:io.vov.vitamio:com.google.zxing:cn.bertsir.zbar" \
  -A assets -I /usr/share/android-framework-res/framework-res.apk > $tmp/aapt.log 2>&1 || { cat $tmp/aapt.log; echo "aapt failed"; rm -rf $tmp; exit 1; }
{ if [ -n "$2" ]; then sed 's|^|src/main/java/|' "$2"; else find src/main/java -name '*.java'; fi; find $tmp/gen -name '*.java'; find target/aar/main/*/src -name '*.java' 2>/dev/null; find stubs -name '*.java' -not -path 'stubs/server/*'; } > $tmp/files
javac -nowarn -encoding UTF-8 --release 8 -Xmaxerrs 100000 -proc:none -cp "$cp" -d $tmp/classes @$tmp/files > "$log" 2>&1
rc=$?
grep -c 'error:' "$log" | sed 's/^/errors: /'
rm -rf $tmp
exit $rc
