#!/usr/bin/env python3
"""Compiles src/main/res with the AARs' resources through Debian's aapt (aapt1).

Writes, under the app module's target/:
  aapt/res/NAME/            each AAR's res/, rewritten where aapt1 can't read it (see fix_*)
  resources.apk             the one resources table Robolectric loads
  generated-sources/r/      R.java for the app package and, for each library package, an R with
                            only the symbols of that library's R.txt, valued from the app's table
  test-classes/com/android/tools/test_config.properties   where Robolectric finds them
Usage: resources.py LIBS_AARS_DIR MANIFEST RES_DIR ASSETS_DIR TARGET_DIR
"""
import os, re, shutil, subprocess, sys

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
L_STAR = 0x01010647  # android.R.attr.lStar (API 31), not in API 29's framework-res


def manifest_package(path):
    m = re.search(r'package="([^"]+)"', open(path, encoding='utf-8').read())
    return m.group(1) if m else None


def fix_values(text, macros):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    text = re.sub(r'<attr name="android:lStar"\s*/>', '', text)
    text = re.sub(r'<attr (?:format="[^"]*" )?(name="android:translation[XYZ]")(?: format="[^"]*")?\s*/>',
                  r'<attr \1/>', text)
    return text


def copy_lib_res(src, dest, macros):
    for dirpath, _, files in os.walk(src):
        rel = os.path.relpath(dirpath, src)
        v = re.search(r'-v(\d+)', rel)
        if v and int(v.group(1)) >= 30:
            continue
        for f in files:
            data = open(os.path.join(dirpath, f), 'rb').read()
            if f.endswith('.xml'):
                text = data.decode('utf-8')
                if rel.startswith('values'):
                    text = fix_values(text, macros)
                if rel.startswith('layout'):
                    text = re.sub(r'"@id/', '"@+id/', text)
                text = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
                data = text.encode('utf-8')
            os.makedirs(os.path.join(dest, rel), exist_ok=True)
            open(os.path.join(dest, rel, f), 'wb').write(data)


def read_symbols(path):
    """R.txt lines as {(type, name): value string}, keeping order."""
    table = {}
    for line in open(path, encoding='utf-8'):
        parts = line.split(' ', 3)
        if len(parts) == 4:
            table[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return table


def add_lstar(table):
    key = ('styleable', 'ColorStateListItem')
    if key not in table or ('styleable', 'ColorStateListItem_android_lStar') in table:
        return
    values = [int(v, 16) for v in re.findall(r'0x[0-9a-fA-F]+', table[key][1])]
    values.append(L_STAR)
    values.sort()
    at = values.index(L_STAR)
    table[key] = ('int[]', '{ ' + ', '.join('0x%08x' % v for v in values) + ' }')
    for (kind, name), (jtype, value) in list(table.items()):
        if kind == 'styleable' and name.startswith('ColorStateListItem_') and int(value) >= at:
            table[(kind, name)] = (jtype, str(int(value) + 1))
    table[('styleable', 'ColorStateListItem_android_lStar')] = ('int', str(at))


def write_r(gen, package, symbols, table, final):
    by_type = {}
    for kind, name in symbols:
        if (kind, name) in table:
            by_type.setdefault(kind, []).append((name,) + table[(kind, name)])
    lines = ['package %s;' % package, '', 'public final class R {']
    mod = 'public static final' if final else 'public static'
    for kind in sorted(by_type):
        lines.append('  public static final class %s {' % kind)
        for name, jtype, value in by_type[kind]:
            lines.append('    %s %s %s = %s;' % (mod, jtype, name, value))
        lines.append('  }')
    lines.append('}')
    out = os.path.join(gen, package.replace('.', '/'))
    os.makedirs(out, exist_ok=True)
    open(os.path.join(out, 'R.java'), 'w', encoding='utf-8').write('\n'.join(lines) + '\n')


def main():
    libs, manifest, res, assets, target = [os.path.abspath(a) for a in sys.argv[1:6]]
    work = os.path.join(target, 'aapt')
    shutil.rmtree(work, ignore_errors=True)
    macros = {}
    aars = sorted(d for d in os.listdir(libs) if os.path.isdir(os.path.join(libs, d, 'res')))
    for d in aars:
        for dirpath, _, files in os.walk(os.path.join(libs, d, 'res')):
            for f in files:
                if f.endswith('.xml') and os.path.basename(dirpath).startswith('values'):
                    text = open(os.path.join(dirpath, f), encoding='utf-8').read()
                    macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))
    res_dirs = [res] if os.path.isdir(res) else []
    # aapt1 knows no navigation folder: the graphs go in as xml and R names them navigation too.
    graphs = sorted(f[:-4] for f in os.listdir(os.path.join(res, 'navigation'))) if res_dirs and os.path.isdir(os.path.join(res, 'navigation')) else []
    if graphs:
        res_dirs = [os.path.join(work, 'app_res')]
        shutil.copytree(res, res_dirs[0], ignore=shutil.ignore_patterns('navigation'))
        shutil.copytree(os.path.join(res, 'navigation'), os.path.join(res_dirs[0], 'xml'), dirs_exist_ok=True)
    for d in aars:
        dest = os.path.join(work, 'res', d)
        copy_lib_res(os.path.join(libs, d, 'res'), dest, macros)
        if os.path.isdir(dest):
            res_dirs.append(dest)
    packages = {}
    for d in sorted(os.listdir(libs)):
        m = os.path.join(libs, d, 'AndroidManifest.xml')
        if os.path.exists(m) and os.path.exists(os.path.join(libs, d, 'R.txt')):
            packages.setdefault(manifest_package(m), []).append(os.path.join(libs, d, 'R.txt'))
    gen = os.path.join(target, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    symdir = os.path.join(work, 'symbols')
    os.makedirs(symdir)
    apk = os.path.join(target, 'resources.apk')
    print('aapt: %d resource folders' % len(res_dirs))
    cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '--no-version-vectors',
           '-M', manifest, '-I', FRAMEWORK, '-F', apk, '-J', symdir, '--output-text-symbols', symdir]
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    for r in res_dirs:
        cmd += ['-S', r]
    subprocess.run(cmd, check=True)
    table = read_symbols(os.path.join(symdir, 'R.txt'))
    add_lstar(table)
    for name in graphs:
        table[('navigation', name)] = table[('xml', name)]
    app = manifest_package(manifest)
    write_r(gen, app, list(table), table, True)
    for package, rtxts in packages.items():
        if package == app:
            continue
        symbols = {}
        for r in rtxts:
            symbols.update(dict.fromkeys(read_symbols(r)))
        if package == 'androidx.core':
            symbols[('styleable', 'ColorStateListItem_android_lStar')] = None
        write_r(gen, package, list(symbols), table, False)
    tools = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(tools, exist_ok=True)
    with open(os.path.join(tools, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_merged_assets=%s\n'
                'android_custom_package=%s\n' % (manifest, apk, assets, app))


if __name__ == '__main__':
    main()
