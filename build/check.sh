#!/bin/sh
# Developer helper: compiles the given source files (and, through -sourcepath, every own class they name) into a private
# folder, without touching target/classes. Usage: sh build/check.sh OUTDIR File.java ...
out="$1"; shift
mkdir -p "$out"
cp="target/classes:$(cat target/cp.txt)"
javac -nowarn -encoding UTF-8 -source 8 -target 8 -Xmaxerrs 100000 -proc:none -implicit:class -d "$out" -cp "$cp" \
    -sourcepath src/main/java:stubs/src:target/generated-sources/aapt "$@" 2>&1 | grep -v '^warning: \[options\]'
