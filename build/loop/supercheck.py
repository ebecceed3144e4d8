import os,re,sys
os.chdir(sys.argv[1])
lib=set(open(os.path.join(sys.argv[1],'../libclasses.txt')).read().split())
tree=set()
nested=set()  # nested type names: a subclass may use them unqualified, inherited from its superclass
for root,d,fs in os.walk('.'):
    for f in fs:
        if f.endswith(('.java','.kt')):
            pk=os.path.relpath(root,'.').replace('/','.')
            tree.add((pk, f.rsplit('.',1)[0]))
            s=open(os.path.join(root,f),errors='replace').read()
            for c in re.findall(r'^(?:[\w ]*\s)?(?:class|interface|object|enum)\s+(\w+)',s,re.M):
                tree.add((pk,c))
            nested.update(re.findall(r'^[ \t]+(?:[\w ]*\s)?(?:class|interface|enum)\s+(\w+)',s,re.M))
for root,d,fs in os.walk(os.path.join(sys.argv[1],'../../stubs')):
    for f in fs:
        if f.endswith(('.java','.kt')):
            s=open(os.path.join(root,f),errors='replace').read()
            m=re.search(r'^package\s+([\w.]+)',s,re.M)
            for c in re.findall(r'(?:class|interface|enum|object)\s+(\w+)',s): lib.add(m.group(1)+'.'+c)
def ok(name,imps,pk):
    first=name.split('.')[0]
    if 'java.lang.'+first in lib or first in ('Object','Enum','Exception','RuntimeException','Throwable','Runnable','Comparable','Cloneable','Iterable','Thread','Error','Record','AutoCloseable','Number','CharSequence','IllegalStateException','IllegalArgumentException','Void','ThreadLocal','Appendable','Readable','InterruptedException','UnsupportedOperationException','IndexOutOfBoundsException','NullPointerException','ClassCastException','ArithmeticException','Character','Boolean','Integer','Long','String','StackOverflowError','OutOfMemoryError','AssertionError','ReflectiveOperationException','ClassNotFoundException','CloneNotSupportedException','SecurityException','Process','Override','Deprecated','FunctionalInterface','SuppressWarnings','SafeVarargs'): return True
    for imp in imps:
        parts=imp.split('.')
        if parts[-1]==first:
            if imp.startswith(('java.','javax.')): return True
            if any('.'.join(parts[:k]) in lib for k in range(1,len(parts)+1)): return True
            return any(('.'.join(parts[:k-1]),parts[k-1]) in tree for k in range(1,len(parts)+1))
    if (pk,first) in tree or pk+'.'+first in lib or first in nested: return True
    if '.' in name: return True
    return False
bad=set()
for root,d,fs in os.walk('.'):
    for f in fs:
        if not f.endswith('.java'): continue
        p=os.path.join(root,f)
        s=open(p,errors='replace').read()
        s2=re.sub(r'/\*.*?\*/','',s,flags=re.S); s2=re.sub(r'//[^\n]*','',s2)
        imps=re.findall(r'^import\s+([\w.]+)\s*;',s2,re.M)
        if any(i.endswith('.*') for i in re.findall(r'^import\s+([\w.*]+)\s*;',s2,re.M)): continue
        pk=os.path.relpath(root,'.').replace('/','.')
        inner=set(re.findall(r'\b(?:class|interface|enum)\s+(\w+)',s2))
        for hm in re.finditer(r'\b(?:class|interface|enum)\s+\w+\s*(?:<[^{]*?>)?\s*((?:extends|implements)[^{]*)\{',s2):
            hdr=hm.group(1)
            while True:
                h2=re.sub(r'<[^<>]*>','',hdr)
                if h2==hdr: break
                hdr=h2
            for n in re.findall(r'[A-Za-z_][\w.]*',hdr):
                if n in ('extends','implements') or n.split('.')[0] in inner: continue
                if not ok(n,imps,pk): bad.add(p[2:])
for b in sorted(bad): print(b)
