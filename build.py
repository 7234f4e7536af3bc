"""Android's build step, run by Maven at generate-sources: unpacks the AARs' classes into
target/classes, compiles the resources with Debian's aapt into R and a resource package, writes
Robolectric's test_config.properties and generates a view-binding class for each layout."""
import glob, os, re, subprocess, zipfile
import xml.etree.ElementTree as ET

T, GEN, PKG = 'target', 'target/generated-sources/android', 'com.garrotec.lyjy'
ANDROID = '{http://schemas.android.com/apk/res/android}'
res, pkgs = ['-S', 'src/main/res'], []
for aar in sorted(glob.glob(T + '/aar/*.aar')):
    out = T + '/aar/' + os.path.basename(aar)[:-4]
    zipfile.ZipFile(aar).extractall(out)
    if os.path.exists(out + '/classes.jar'):
        zipfile.ZipFile(out + '/classes.jar').extractall(T + '/classes')
    if os.path.isdir(out + '/res'):
        res += ['-S', out + '/res']
    pkgs.append(re.search(r'package="([^"]+)"', open(out + '/AndroidManifest.xml').read()).group(1))
os.makedirs(GEN, exist_ok=True)
subprocess.run(['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--non-constant-id',
                '-M', 'src/main/AndroidManifest.xml', *res, '--extra-packages', ':'.join(sorted(set(pkgs))),
                '-I', '/usr/share/android-framework-res/framework-res.apk',
                '-J', GEN, '-F', T + '/resources.ap_'], check=True)
os.makedirs(T + '/classes/com/android/tools', exist_ok=True)
with open(T + '/classes/com/android/tools/test_config.properties', 'w') as f:
    f.write(f'android_resource_apk={os.path.abspath(T)}/resources.ap_\n'
            f'android_merged_manifest={os.path.abspath("src/main/AndroidManifest.xml")}\n'
            f'android_custom_package={PKG}\n')


def view_class(tag):
    if '.' in tag:
        return tag
    if tag == 'WebView':
        return 'android.webkit.WebView'
    return ('android.view.' if tag in ('View', 'ViewGroup', 'SurfaceView', 'TextureView') else 'android.widget.') + tag


os.makedirs(GEN + '/databinding', exist_ok=True)
for layout in glob.glob('src/main/res/layout/*.xml'):
    name = os.path.basename(layout)[:-4]
    cls = ''.join(p[:1].upper() + p[1:] for p in name.split('_')) + 'Binding'
    root = ET.parse(layout).getroot()
    root_type = view_class(root.tag)
    fields = []
    for v in root.iter():
        vid = v.get(ANDROID + 'id', '')
        if vid.startswith('@+id/'):
            parts = vid[5:].split('_')
            fields.append((view_class(v.tag), parts[0] + ''.join(p[:1].upper() + p[1:] for p in parts[1:]), vid[5:]))
    with open(f'{GEN}/databinding/{cls}.java', 'w') as f:
        f.write(f'package databinding;\n\npublic final class {cls} implements androidx.viewbinding.ViewBinding {{\n'
                f'    private final {root_type} rootView;\n')
        f.writelines(f'    public final {t} {n};\n' for t, n, _ in fields)
        f.write(f'\n    private {cls}({root_type} rootView) {{\n        this.rootView = rootView;\n')
        f.writelines(f'        {n} = rootView.findViewById({PKG}.R.id.{i});\n' for _, n, i in fields)
        f.write(f'    }}\n\n    @Override\n    public {root_type} getRoot() {{\n        return rootView;\n    }}\n\n'
                f'    public static {cls} inflate(android.view.LayoutInflater inflater) {{\n'
                f'        return new {cls}(({root_type}) inflater.inflate({PKG}.R.layout.{name}, null, false));\n    }}\n}}\n')
