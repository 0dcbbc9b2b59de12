#!/usr/bin/env python3
"""Rewrite README's "## Left out" reasons in the issue's terms (run in a worktree root):
   leftout-reasons.py [ORIGIN_TSV] [JAVAC_LOG ...]
Per left-out file: what it is (from ORIGIN_TSV, the analysis map of unnamed files, if given), whether any
built file (src/main/java less the list, plus stubs/main) names its classes, and the names it still
needs that nothing in the build declares (from the old reason, or from javac logs of the file)."""
import re, os, sys, glob, csv
r = open('README.md').read(); a = r.index('## Left out')
head = r[:a]; body = r[a:]
intro = re.match(r'## Left out\n.*?\n\n', body, re.S).group(0)
items = {m.group(1): m.group(2) for m in re.finditer(r'^- `src/main/java/([^`]+)`: (.*)$', body, re.M)}
args = sys.argv[1:]
origin = {}
if args and args[0].endswith('.tsv'):
    for row in csv.DictReader(open(args.pop(0)), delimiter='\t'):
        origin[row['file']] = (row['origin'], row['note'])
# names a javac log says each file misses
jneeds = {}
for log in args:
    cur = None
    for line in open(log, errors='ignore'):
        m = re.match(r'src/main/java/(\S+?\.java):\d+: error: (.*)', line)
        if m:
            cur = m.group(1); msg = m.group(2)
            if not msg.startswith('cannot find symbol'):
                jneeds.setdefault(cur, []).append('!' + msg.strip())
            continue
        m = re.match(r'\s+symbol:\s+(?:class|variable|method|interface)\s+(\w+)', line)
        if m and cur and m.group(1) not in jneeds.setdefault(cur, []):
            jneeds[cur].append(m.group(1))
def strip(t):
    t = re.sub(r'/\*.*?\*/', ' ', t, flags=re.S)
    t = re.sub(r'//[^\n]*', ' ', t)
    return re.sub(r'"(?:\\.|[^"\\])*"', '""', t)
def decls(t):
    n = set(re.findall(r'\b(?:class|interface|object|enum)\s+(\w+)', t))
    return n
built = {}
for p in glob.glob('src/main/java/**/*.*', recursive=True) + glob.glob('stubs/main/**/*.*', recursive=True):
    if not p.endswith(('.kt', '.java')) or p[len('src/main/java/'):] in items: continue
    built[p] = strip(open(p, errors='ignore').read())
defined = set()
for t in built.values(): defined |= decls(t)
words = set()
for t in built.values(): words |= set(re.findall(r'\w+', t))
xml = set()   # class names the manifest and the resources (navigation graphs, layouts) name
for p in ['src/main/AndroidManifest.xml'] + glob.glob('src/main/res/**/*.xml', recursive=True):
    xml |= set(re.findall(r'[\w.]*\.(\w+)"', open(p, errors='ignore').read()))
KEEP = ('the first commit\'s file as it was', 'stands twice', 'comes in with', 'library internals',
        'app code nothing creates/calls', 'the first commit\'s kinds')
out = {}
for f, rs in items.items():
    src = strip(open('src/main/java/' + f, errors='ignore').read())
    base = os.path.basename(f).rsplit('.', 1)[0]
    own = (decls(src) | {base}) - defined
    called = sorted(own & words)
    inxml = sorted(own & xml)
    if rs.startswith(KEEP) or ' needs more than small mends' in rs or 'nothing in the build calls' in rs or '(needs: ' in rs:
        if not rs.startswith(KEEP):   # refresh the needs of a reason this script wrote
            m = re.search(r'needs more than small mends: (.*)$', rs)
            if m:
                old = [x.strip(' …') for x in m.group(1).split(', ')]
                if all(re.fullmatch(r'[\w$.]+', x) for x in old):   # a list of names, not a message
                    old = [x for x in old if x not in defined]
                    if old: rs = rs[:m.start(1)] + ', '.join(old[:6]) + (' …' if m.group(1).endswith('…') else '')
        out[f] = rs; continue
    if f in jneeds:
        need = [x for x in jneeds[f] if not x.startswith('!')]
        msgs = [x[1:] for x in jneeds[f] if x.startswith('!')]
    else:
        need = re.findall(r'\w+', rs.split('yet:', 1)[1]) if 'yet:' in rs else []
        msgs = [] if 'yet:' in rs else [rs]
    need = [x for x in need if x not in defined]
    if not need and not msgs: msgs = ['compiles on its own now; bring it in with tools/bringin.py']
    o, note = origin.get(os.path.basename(f), ('', ''))
    if o.startswith('lib:'):
        kind = f'library internals ({o[4:]}) the app\'s build inlined'
    elif o.startswith('app:'):
        kind = f'app code ({o[4:]}{": " + note if note else ""}), no screen, command or handler'
    elif o == 'shell':
        kind = f'a bare shell over library pieces ({note})' if note else 'a bare shell over library pieces'
    elif o.startswith('mixed:'):
        kind = f'mixed app and library code ({o[6:]})'
    else:
        kind = 'code of no known library or screen' + (f' ({note})' if note else '')
    called = [c for c in called if c not in ('instanceof', 'new', 'of', 'to', 'is')]
    calls = 'nothing in the build calls it' if not called else 'the build names ' + ', '.join(called[:3]) + ' only as another class of that name (the real library\'s, or the built one)'
    needs = ', '.join(need[:6]) + (' …' if len(need) > 6 else '')
    if msgs and not need: needs = msgs[0][:120].replace('`', "'")
    if o.startswith('lib:'):
        out[f] = f'{kind}; {calls.replace("nothing in the build calls it", "nothing in the app calls them")} (needs: {needs})'
    elif f.startswith('com/'):
        area = f.split('/')[-2]
        if inxml: calls = 'the ' + ('manifest/navigation graph' if inxml else '') + ' names it, no code of the build calls it'
        out[f] = f'screen/handler of {area}; {calls}; needs more than small mends: {needs}'
    else:
        out[f] = f'{kind}; {calls}; needs more than small mends: {needs}'
open('README.md', 'w').write(head + intro + ''.join(f"- `src/main/java/{k}`: {v}\n" for k, v in sorted(out.items())))
print(len(out), 'reasons;', sum(1 for v in out.values() if 'nothing in the build calls' in v), 'nothing calls')
