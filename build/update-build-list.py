#!/usr/bin/env python3
"""Rewrites build/out-of-build.txt: the sources of src/main/java that do not compile yet.
Compiles src/main/java + stubs against the build's class path, drops each file that has an error, and
repeats until what is left compiles. Lines of build/keep-out.txt (named in README) always stay out.
Needs build/whole-compile.sh's set-up (one `mvn -DskipTests package`). Usage: python3 build/update-build-list.py"""
import os, re, subprocess, sys
os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
keep = set(l.strip() for l in open('build/keep-out.txt') if l.strip()) if os.path.exists('build/keep-out.txt') else set()
srcs = sorted(os.path.relpath(os.path.join(d, f), 'src/main/java') for d, _, fs in os.walk('src/main/java') for f in fs if f.endswith('.java'))
inb = [s for s in srcs if s not in keep]
while True:
    open('/tmp/inbuild.txt', 'w').write(''.join(s + '\n' for s in inb))
    r = subprocess.run(['bash', 'build/whole-compile.sh', '/tmp/ubl.log', '/tmp/inbuild.txt'], capture_output=True, text=True)
    bad = set()
    for line in open('/tmp/ubl.log', errors='replace'):
        m = re.match(r'^(\S+\.java):\d+: error', line)
        if m:
            p = m.group(1)
            if p.startswith('src/main/java/'): bad.add(os.path.relpath(p, 'src/main/java'))
            elif not p.startswith('/tmp'): print('error outside src/main/java:', line.strip()); sys.exit(1)
    if not bad:
        if r.returncode: print(open('/tmp/ubl.log').read()[:3000]); sys.exit(1)
        break
    inb = [s for s in inb if s not in bad]
out = sorted(set(srcs) - set(inb))
open('build/out-of-build.txt', 'w').write(''.join(s.replace('$', '?') + '\n' for s in out))
print('in build: %d, out: %d' % (len(inb), len(out)))
