#!/bin/bash
# Builds R.java and the app's resources, then checks that each id in R names its resource.
set -e
cd "$(dirname "$0")"
rm -rf target
mkdir target
javac -d target src/main/java/com/ralverex/fortunacrm/R.java
awk '/^package/ { p = $2; sub(";", "", p) }
    / class [a-z]+ / { t = $5 }
    / static int / { printf "%s:%s/%s = 0x%x\n", p, t, $4, $6 }' \
    src/main/java/com/ralverex/fortunacrm/R.java | sort >target/ids.txt
aapt2 compile --dir src/main/res -o target/res.zip
aapt2 link -I /usr/share/android-framework-res/framework-res.apk \
    --manifest src/main/AndroidManifest.xml --stable-ids target/ids.txt \
    -o target/app.apk target/res.zip
aapt2 dump resources target/app.apk |
    awk '/^Package/ { sub("name=", "", $2); p = $2 } $1 == "resource" { print p ":" $3 " = " $2 }' |
    sort >target/linked.txt
if diff target/ids.txt target/linked.txt; then
    echo "1 passed, 0 failed"
else
    echo "0 passed, 1 failed"
    exit 1
fi
