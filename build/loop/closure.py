# exclude Java files that reference excluded tree classes (fixpoint); prints count added
import os,re,sys,fnmatch
base=sys.argv[1] if len(sys.argv)>1 else '/work/main'
src=base+'/src/main/java'
exf=base+'/build/excludes.txt'
ex=[l.strip() for l in open(exf) if l.strip() and not l.startswith('#')]
exset=set(ex)
allf=[]
for root,d,fs in os.walk(src):
    for f in fs:
        if f.endswith(('.java','.kt')): allf.append(os.path.relpath(os.path.join(root,f),src))
pat=[e for e in ex if '*' in e]
def excluded(p):
    return p in exset or any(fnmatch.fnmatch(p,e) for e in pat)
cls={}  # fqcn -> path (by file name)
for p in allf:
    name=os.path.basename(p).split('.')[0]
    if '.' in os.path.basename(p)[:-3].rstrip('.') and re.search(r'\.\d+\.(java|kt)$',p): continue
    pkgdir=os.path.dirname(p)
    cls[(pkgdir,name)]=p
    if p.endswith('.kt'):  # a Kotlin file's facade class (FooKt) and its other top-level classes
        cls[(pkgdir,name+'Kt')]=p
        for n in re.findall(r'^(?:\w+ )*(?:class|interface|object)\s+(\w+)',open(os.path.join(src,p),errors='replace').read(),re.M):
            cls.setdefault((pkgdir,n),p)
bad=set(p for p in allf if excluded(p))
lib=set(open(base+'/target/libclasses.txt').read().split())
for root,d,fs in os.walk(base+'/stubs'):
    for f in fs:
        if f.endswith(('.java','.kt')):
            t=open(os.path.join(root,f),errors='replace').read()
            m=re.search(r'^package\s+([\w.]+)',t,re.M)
            for c in re.findall(r'(?:class|interface|enum|object)\s+(\w+)',t):
                lib.add((m.group(1)+'.' if m else '')+c)
def libhas(imp):
    if imp.startswith(('java.','javax.','sun.','jdk.','org.w3c.','org.xml.')) or '.R.' in imp+'.' and imp.split('.').count('R'): return True
    parts=imp.split('.')
    for k in range(len(parts),0,-1):
        if '.'.join(parts[:k]) in lib: return True
    return False
text={}
for p in allf:
    if p.endswith('.java') and p not in bad:
        t=open(os.path.join(src,p),errors='replace').read()
        t=re.sub(r'/\*.*?\*/','',t,flags=re.S); t=re.sub(r'//[^\n]*','',t); t=re.sub(r'"(?:\\.|[^"\\\n])*"','""',t)
        text[p]=t
added=[]
changed=True
while changed:
    changed=False
    badcls={}
    for (d,n),p in cls.items():
        if p in bad: badcls.setdefault(d,set()).add(n)
    for p,s in list(text.items()):
        if p in bad: continue
        hit=None
        for imp in re.findall(r'^import\s+(?:static\s+)?([\w.]+)\s*;',s,re.M):
            parts=imp.split('.')
            for k in range(len(parts),0,-1):
                d='/'.join(parts[:k-1]); n=parts[k-1]
                if (d,n) in cls:
                    if cls[(d,n)] in bad: hit=imp
                    break
            if hit: break
            if k==1 or (d,n) not in cls:
                if not any((('/'.join(parts[:j-1]),parts[j-1]) in cls) for j in range(1,len(parts)+1)) and not libhas(imp):
                    hit=imp; break
        if not hit:
            d=os.path.dirname(p)
            imported=set(i.split('.')[-1] for i in re.findall(r'^import\s+(?:static\s+)?([\w.]+)\s*;',s,re.M))
            for n in badcls.get(d,()):
                if n in imported: continue
                if re.search(r'(?<![\w.])'+re.escape(n)+r'\b',s): hit=n; break  # not a qualified name
        if hit:
            bad.add(p); added.append(p); changed=True
with open(exf,'a') as f:
    for p in added: f.write(p+'\n')
print('closure added',len(added))
