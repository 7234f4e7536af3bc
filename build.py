"""Maven's Android step: AAR classes, aapt's R and resources, Robolectric's config, view bindings."""
import glob, os, re, subprocess, zipfile
import xml.etree.ElementTree as ET

GEN, PKG, ID = 'target/generated-sources/android', 'com.garrotec.lyjy', '{http://schemas.android.com/apk/res/android}id'
res, pkgs = ['-S', 'src/main/res'], set()
for aar in glob.glob('target/aar/*.aar'):
    out = aar[:-4]
    zipfile.ZipFile(aar).extractall(out)
    if os.path.exists(out + '/classes.jar'):
        zipfile.ZipFile(out + '/classes.jar').extractall('target/classes')
    if os.path.isdir(out + '/res'):
        res += ['-S', out + '/res']
    pkgs.add(re.search(r'package="([^"]+)"', open(out + '/AndroidManifest.xml').read())[1])
os.makedirs(GEN + '/databinding', exist_ok=True)
subprocess.run(['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--non-constant-id', '-M', 'src/main/AndroidManifest.xml',
                *res, '--extra-packages', ':'.join(pkgs), '-I', '/usr/share/android-framework-res/framework-res.apk',
                '-J', GEN, '-F', 'target/resources.ap_'], check=True)
os.makedirs('target/classes/com/android/tools', exist_ok=True)
with open('target/classes/com/android/tools/test_config.properties', 'w') as f:
    f.write(f'android_resource_apk={os.path.abspath("target/resources.ap_")}\n'
            f'android_merged_manifest={os.path.abspath("src/main/AndroidManifest.xml")}\nandroid_custom_package={PKG}\n')


def camel(name, first=False):
    return ''.join(p[:1].upper() + p[1:] if i or first else p for i, p in enumerate(name.split('_')))


def view_class(tag):
    return tag if '.' in tag else {'View': 'android.view.', 'WebView': 'android.webkit.'}.get(tag, 'android.widget.') + tag


for layout in glob.glob('src/main/res/layout/*.xml'):
    name = os.path.basename(layout)[:-4]
    cls, root = camel(name, True) + 'Binding', ET.parse(layout).getroot()
    ids = [(view_class(v.tag), v.get(ID)[5:]) for v in root.iter() if v.get(ID, '').startswith('@+id/')]
    rt = view_class(root.tag)
    with open(f'{GEN}/databinding/{cls}.java', 'w') as f:
        f.write(f'package databinding;\n\npublic final class {cls} implements androidx.viewbinding.ViewBinding {{\n'
                f'    private final {rt} root;\n' + ''.join(f'    public final {t} {camel(i)};\n' for t, i in ids) +
                f'\n    private {cls}({rt} root) {{\n        this.root = root;\n' +
                ''.join(f'        {camel(i)} = root.findViewById({PKG}.R.id.{i});\n' for _, i in ids) +
                f'    }}\n\n    public {rt} getRoot() {{\n        return root;\n    }}\n\n'
                f'    public static {cls} inflate(android.view.LayoutInflater inflater) {{\n'
                f'        return new {cls}(({rt}) inflater.inflate({PKG}.R.layout.{name}, null, false));\n    }}\n}}\n')
