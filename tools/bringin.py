#!/usr/bin/env python3
"""Bring first-commit files into the build: bringin.py [--all | FILE ...]  (run in a worktree root)
Removes the given files (paths under src/main/java/ or relative to it) from README's "Left out" list,
compiles (mvn -o -q compile), puts back every file that has errors (with a reason), and repeats until
the build is clean. --all tries every left-out file. Prints what came in."""
import re, subprocess, sys, os
def read_list():
    r=open('README.md').read(); a=r.index('## Left out')
    body=r[a:]
    items={}
    for m in re.finditer(r'^- `src/main/java/([^`]+)`: (.*)$', body, re.M):
        items[m.group(1)]=m.group(2)
    return r[:a], items
def write_list(head, items):
    intro=re.match(r'## Left out\n.*?\n\n', open('README.md').read()[len(head):], re.S).group(0)
    open('README.md','w').write(head+intro+''.join(f"- `src/main/java/{k}`: {v}\n" for k,v in sorted(items.items())))
def reason(msgs):
    names=[]
    for msg in msgs:
        for mm in re.finditer(r"Unresolved reference '([^']+)'|symbol:\s+\w+ (\w+)|Unresolved reference: (\w+)", msg):
            n=mm.group(1) or mm.group(2) or mm.group(3)
            if n and n not in names: names.append(n)
    if names: return 'uses what is not there yet: '+', '.join(names[:5])+(' …' if len(names)>5 else '')
    return msgs[0].split('\n')[0][:140].replace('`',"'")
head, items = read_list()
args=sys.argv[1:]
keep={'unnamed/SuspendTask.java','unnamed/AutoSwitchLambda.java'}
if args==['--all']: cand=[k for k in items if k not in keep]
else: cand=[a.split('src/main/java/')[-1] for a in args]
before=set(items)
for c in cand: items.pop(c, None)
while True:
    write_list(head, items)
    p=subprocess.run(['mvn','-B','-o','-q','compile'],capture_output=True,text=True)
    out=p.stdout+p.stderr
    errs={}
    for m in re.finditer(r'\[ERROR\] \S*/target/src/(\S+?\.(?:kt|java))(?::\[\d+,\d+\]|: \(\d+, \d+\)) (.*)((?:\n\s+symbol:.*)?)', out):
        errs.setdefault(m.group(1),[]).append(m.group(2)+m.group(3))
    if not errs:
        if p.returncode!=0:
            print(out[-4000:]); print('BUILD FAILED outside first-commit files (see above)'); sys.exit(1)
        break
    bad=[f for f in errs if os.path.exists('src/main/java/'+f)]
    other=[f for f in errs if f not in bad]
    if other:
        print('errors in files that are not first-commit files (fix them):'); 
        for f in other: print(' ',f, errs[f][:3])
        sys.exit(1)
    for f in bad: items[f]=reason(errs[f])
    print(f'{len(bad)} files with errors put back', flush=True)
came=sorted(before-set(items))
print('brought in:', len(came)); [print('  '+c) for c in came]
