#!/usr/bin/env python3
"""Android build step for Maven (run at generate-sources).

Unpacks the AARs that maven-dependency-plugin copied to target/aars/{main,test} (classes into
target/classes or target/test-classes, res into target/aar-res), compiles src/main/res with the
AARs' res through Debian's aapt v1 into the app's R class and a resource package, writes each
library's R class from its R.txt with the app's ids, and the test_config.properties through which
Robolectric loads the package.  Usage: android.py <app package> <build directory>
"""
import os, re, shutil, subprocess, sys, zipfile

APP = sys.argv[1]
TOP = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = sys.argv[2]
AARS, RES, GEN = os.path.join(T, 'aars'), os.path.join(T, 'aar-res'), os.path.join(T, 'generated-sources', 'r')
CONFIG = os.path.join(T, 'test-config')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'


def unpack(aar, classes):
    name = os.path.basename(aar)[:-4]
    res = os.path.join(RES, name)
    with zipfile.ZipFile(aar) as z:
        for entry in z.namelist():
            if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                tmp = os.path.join(RES, name + '.jar')
                with open(tmp, 'wb') as f:
                    f.write(z.read(entry))
                with zipfile.ZipFile(tmp) as jar:
                    for e in jar.namelist():
                        if e.endswith('.class') or not e.endswith('/') and not e.startswith('META-INF/'):
                            jar.extract(e, classes)
                os.remove(tmp)
            elif entry.startswith('res/') or entry in ('R.txt', 'AndroidManifest.xml'):
                z.extract(entry, res)
    if not os.path.isdir(os.path.join(res, 'res')):
        return None
    package = re.search(r'package="([^"]+)"', open(os.path.join(res, 'AndroidManifest.xml')).read()).group(1)
    for root, _, files in os.walk(os.path.join(res, 'res')):
        if os.path.basename(root).startswith('values'):
            for f in files:
                fix_values(os.path.join(root, f))
    return package, res


def fix_values(path):
    """Rewrites value syntax that aapt2 takes and aapt v1 rejects."""
    s = open(path, encoding='utf-8').read()
    t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
    t = re.sub(r'<id name="([^"]+)"></id>', r'<item type="id" name="\1"/>', t)
    t = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', t)
    t = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', t)
    t = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', t)
    if t != s:
        open(path, 'w', encoding='utf-8').write(t)


def symbols(path):
    table = {}
    for line in open(path):
        kind, rtype, name, value = line.rstrip('\n').split(' ', 3)
        table[(rtype, name)] = (kind, value)
    return table


def write_r(package, lib_txt, app):
    types = {}
    for line in open(lib_txt):
        kind, rtype, name, _ = line.rstrip('\n').split(' ', 3)
        if (rtype, name) in app:
            types.setdefault(rtype, []).append((name, ) + app[(rtype, name)])
    out = os.path.join(GEN, *package.split('.'), 'R.java')
    os.makedirs(os.path.dirname(out), exist_ok=True)
    with open(out, 'w') as f:
        f.write('package %s;\n\npublic final class R {\n' % package)
        for rtype, items in types.items():
            f.write('  public static final class %s {\n' % rtype)
            for name, kind, value in items:
                f.write('    public static final %s %s = %s;\n' % (kind, name, value))
            f.write('  }\n')
        f.write('}\n')


def main():
    shutil.rmtree(RES, ignore_errors=True)
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(RES)
    libs = []
    for scope, classes in (('main', 'classes'), ('test', 'test-classes')):
        folder = os.path.join(AARS, scope)
        for aar in sorted(os.listdir(folder)) if os.path.isdir(folder) else []:
            lib = unpack(os.path.join(folder, aar), os.path.join(T, classes))
            if lib and scope == 'main':
                libs.append(lib)
    res_dirs = [os.path.join(TOP, 'src', 'main', 'res')] + [os.path.join(r, 'res') for _, r in libs]
    ids = set()
    for d in res_dirs:
        for root, _, files in os.walk(d):
            for f in files:
                if f.endswith('.xml'):
                    ids.update(re.findall(r'@\+id/([A-Za-z0-9_.]+)', open(os.path.join(root, f), encoding='utf-8').read()))
    id_res = os.path.join(RES, 'ids', 'values')
    os.makedirs(id_res)
    with open(os.path.join(id_res, 'ids.xml'), 'w') as f:
        f.write('<resources>\n%s</resources>\n' % ''.join('  <item type="id" name="%s"/>\n' % i for i in sorted(ids)))
    os.makedirs(GEN)
    os.makedirs(CONFIG, exist_ok=True)
    apk = os.path.join(CONFIG, 'resources.ap_')
    manifest = os.path.join(TOP, 'src', 'main', 'AndroidManifest.xml')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest]
    for d in res_dirs + [os.path.dirname(id_res)]:
        cmd += ['-S', d]
    assets = os.path.join(TOP, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    cmd += ['-I', FRAMEWORK, '-J', GEN, '--output-text-symbols', RES, '-F', apk]
    subprocess.run(cmd, check=True)
    app = symbols(os.path.join(RES, 'R.txt'))
    for package, res in libs:
        if package != APP and os.path.exists(os.path.join(res, 'R.txt')):
            write_r(package, os.path.join(res, 'R.txt'), app)
    props = os.path.join(CONFIG, 'com', 'android', 'tools')
    os.makedirs(props, exist_ok=True)
    with open(os.path.join(props, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' % (manifest, apk, APP))


main()
shutil.rmtree(AARS, ignore_errors=True)
