#!/usr/bin/env python3
"""Android steps that Maven cannot do, run by `mvn validate` before any dependency is resolved.

1. AARs to jars: Maven can't put an AAR on a class path, so each AAR in the dependency tree gets
   its classes.jar (merged with libs/*.jar) written beside it as <a>-<v>.jar.
2. Resources: aapt (v1, Debian's) builds the resource table, with the ids of the committed R.java.
3. An R class for each library package, and Robolectric's test_config.properties.
Usage: android.py BASEDIR LOCAL_REPO OFFLINE
"""
import hashlib
import io
import os
import re
import shutil
import subprocess
import sys
import zipfile

BASE, REPO, OFFLINE = sys.argv[1], sys.argv[2], sys.argv[3] == "true"
TARGET = os.path.join(BASE, "target")
WORK = os.path.join(TARGET, "android")
DEP = "org.apache.maven.plugins:maven-dependency-plugin:3.8.1"
PACKAGE = "com.evneto.client"
# Public framework attrs newer than API 29 that library resources use, with android-all's ids.
NEW_ATTRS = {"lStar": "0x01010647"}


def mvn(*args, pom=None):
    cmd = ["mvn", "-B", "-q", "-Dmaven.repo.local=" + REPO] + (["-o"] if OFFLINE else [])
    cmd += ["-f", pom or os.path.join(BASE, "pom.xml")] + list(args)
    return subprocess.run(cmd, capture_output=True, text=True)


def path_of(group, artifact, version, ext):
    return os.path.join(REPO, *group.split("."), artifact, version, f"{artifact}-{version}.{ext}")


def read(path):
    with open(path, encoding="utf-8") as handle:
        return handle.read()


def write(path, text):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w", encoding="utf-8") as handle:
        handle.write(text)


def strip_aar_type(pom):
    text = read(pom)
    if "<type>aar</type>" in text:
        write(pom, text.replace("<type>aar</type>", ""))
        return True
    return False


def aar_to_jar(aar):
    jar = aar[:-4] + ".jar"
    with zipfile.ZipFile(aar) as source, zipfile.ZipFile(jar, "w") as out:
        seen = set()
        inner = [n for n in source.namelist() if n == "classes.jar" or re.match(r"libs/[^/]+\.jar$", n)]
        for name in inner:
            with zipfile.ZipFile(io.BytesIO(source.read(name))) as part:
                for entry in part.infolist():
                    if entry.filename not in seen and not entry.is_dir():
                        seen.add(entry.filename)
                        out.writestr(entry, part.read(entry.filename))
    remote = os.path.join(os.path.dirname(aar), "_remote.repositories")
    if os.path.exists(remote):
        name = os.path.basename(jar)
        write(remote, "".join(line for line in open(remote) if not line.startswith(name + ">")))


def fetch_aars(coords):
    """Downloads the AARs of coords, one batch per version of an artifact."""
    batches = {}
    for group, artifact, version in sorted(coords):
        index = 0
        while (group, artifact) in batches.setdefault(index, {}):
            index += 1
        batches[index][(group, artifact)] = version
    for number, batch in batches.items():
        deps = "".join(
            f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
            f"<type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>"
            f"</exclusion></exclusions></dependency>" for (g, a), v in batch.items())
        pom = os.path.join(WORK, f"aar-fetch-{number}.xml")
        write(pom, "<project><modelVersion>4.0.0</modelVersion><groupId>fetch</groupId>"
                   f"<artifactId>fetch</artifactId><version>1</version><dependencies>{deps}"
                   "</dependencies></project>")
        result = mvn(DEP + ":resolve", pom=pom)
        if result.returncode:
            sys.exit("AAR download failed:\n" + result.stdout + result.stderr)


def resolve_aars():
    """Turns every AAR of the dependency tree into a jar; returns the resolved AARs."""
    tree = os.path.join(WORK, "tree.txt")
    done = set()
    for _ in range(12):
        result = mvn(DEP + ":tree", "-Dverbose", "-DoutputFile=" + tree)
        output = result.stdout + result.stderr
        named = re.findall(r"(/\S+\.pom)", output) + [path_of(g, a, v, "pom") for g, a, v in
                 re.findall(r"([\w.\-]+):([\w.\-]+):(?:jar|aar|pom):([\w.\-]+)", output)]
        changed = [pom for pom in named if os.path.exists(pom) and strip_aar_type(pom)]
        nodes, resolved, missing = set(), set(), set()
        if os.path.exists(tree):
            for line in read(tree).splitlines():
                match = re.search(r"([\w.\-]+):([\w.\-]+):[\w\-]+:(?:[\w\-]+:)?([\w.\-]+):(compile|provided|runtime|test)", line)
                if match:
                    coord = match.group(1, 2, 3)
                    nodes.add(coord)
                    if "omitted" not in line:
                        resolved.add(coord)
        for coord in nodes:
            pom = path_of(*coord, "pom")
            if not os.path.exists(pom):
                continue
            strip_aar_type(pom)
            if "<packaging>aar</packaging>" in read(pom) and not os.path.exists(path_of(*coord, "jar")):
                missing.add(coord)
        missing -= done
        if result.returncode == 0 and not missing:
            return sorted(c for c in resolved if os.path.exists(path_of(*c, "aar")))
        if not missing and not changed and result.returncode:
            sys.exit("dependency tree failed:\n" + output)
        fetch_aars(missing)
        for coord in missing:
            aar_to_jar(path_of(*coord, "aar"))
        done |= missing
    sys.exit("AARs did not settle in 12 rounds")


def committed_ids():
    """(type, name) -> id from the committed R.java."""
    ids, kind = {}, None
    for line in read(os.path.join(BASE, "src/main/java/com/evneto/client/R.java")).splitlines():
        match = re.search(r"class (\w+) \{", line)
        if match and match.group(1) != "R":
            kind = match.group(1)
        match = re.search(r"int (\w+) = (-?\d+);", line)
        if match:
            ids[(kind, match.group(1))] = int(match.group(2))
    return ids


def resource_names(res):
    """(type, name) of every resource in a res folder (files and values)."""
    names = set()
    for folder in os.listdir(res):
        kind = folder.split("-")[0]
        for file in os.listdir(os.path.join(res, folder)):
            if kind != "values":
                names.add((kind, file.split(".")[0]))
                continue
            for tag, name in re.findall(r'<(\w+)[^>]*\bname="([^"]+)"', read(os.path.join(res, folder, file))):
                if tag in ("style", "string", "dimen", "color", "bool", "integer"):
                    names.add((tag, name.replace(".", "_")))
    return names


def extract(aar, into, prefix):
    with zipfile.ZipFile(aar) as source:
        for name in source.namelist():
            if name.startswith(prefix) and not name.endswith("/"):
                dest = os.path.join(into, name)
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                data = source.read(name)
                if name.endswith(".xml") and name.startswith("res/values"):
                    data = re.sub(rb"<id name=", rb'<item type="id" name=', data)
                with open(dest, "wb") as handle:
                    handle.write(data)


def manifest(aars):
    """The project's manifest with the libraries' <activity> elements merged in."""
    text = read(os.path.join(BASE, "src/main/AndroidManifest.xml"))
    activities = []
    for aar in aars:
        with zipfile.ZipFile(aar) as source:
            lib = source.read("AndroidManifest.xml").decode()
        package = re.search(r'package="([^"]+)"', lib).group(1)
        for activity in re.findall(r"<activity\b[^>]*?/>|<activity\b.*?</activity>", lib, re.S):
            activities.append(re.sub(r'android:name="\.', f'android:name="{package}.', activity))
    return text.replace("</application>", "\n".join(activities) + "\n</application>")


def framework_extra():
    apk = os.path.join(WORK, "framework-extra.apk")
    attrs = "".join(f'<public type="attr" name="{n}" id="{i}"/><attr name="{n}" format="float"/>'
                    for n, i in NEW_ATTRS.items())
    write(os.path.join(WORK, "extra/res/values/public.xml"), f"<resources>{attrs}</resources>")
    write(os.path.join(WORK, "extra/AndroidManifest.xml"),
          '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>')
    subprocess.run(["aapt", "package", "-f", "-x", "-M", os.path.join(WORK, "extra/AndroidManifest.xml"),
                    "-S", os.path.join(WORK, "extra/res"), "-F", apk], check=True)
    return apk


def library_r(aars, table):
    """An R class for each library package: names from its R.txt, ids from the merged table."""
    spare = iter(range(0x7ffe0000, 0x7fff0000))
    out = os.path.join(WORK, "r")
    for aar in aars:
        with zipfile.ZipFile(aar) as source:
            if "R.txt" not in source.namelist():
                continue
            lines = source.read("R.txt").decode().splitlines()
            package = re.search(r'package="([^"]+)"', source.read("AndroidManifest.xml").decode()).group(1)
        if package == PACKAGE or not lines:
            continue
        classes = {}
        for line in lines:
            parts = line.split(" ", 3)
            if len(parts) < 4:
                continue
            java_type, kind, name, value = parts
            merged = table.get((kind, name))
            if merged is None:
                merged = value if java_type == "int[]" or kind == "styleable" else hex(next(spare))
            classes.setdefault(kind, []).append(f"        public static {java_type} {name} = {merged};")
        body = "".join(f"    public static final class {kind} {{\n" + "\n".join(fields) + "\n    }\n"
                       for kind, fields in classes.items())
        write(os.path.join(out, *package.split("."), "R.java"),
              f"package {package};\n\npublic final class R {{\n{body}}}\n")


def resources(aars):
    res = os.path.join(WORK, "res")
    shutil.rmtree(res, ignore_errors=True)
    shutil.copytree(os.path.join(BASE, "src/main/res"), res)
    ids = committed_ids()
    ours = resource_names(res)
    for key in sorted(set(ids) - ours):
        print(f"warning: R.java declares {key[0]}/{key[1]} but no resource has it; skipped")
    public = "".join(f'<public type="{k}" name="{n.replace("Theme_", "Theme.")}" id="{hex(ids[(k, n)])}"/>'
                     for k, n in sorted(ours & set(ids)))
    write(os.path.join(res, "values/public.xml"), f"<resources>{public}</resources>")
    command = ["aapt", "package", "-f", "--auto-add-overlay", "--no-version-vectors",
               "-M", os.path.join(WORK, "AndroidManifest.xml"), "-I", framework_extra(),
               "-I", "/usr/share/android-framework-res/framework-res.apk", "-S", res]
    for aar in aars:
        lib = os.path.join(WORK, "libs", os.path.basename(aar)[:-4])
        if not os.path.isdir(lib):
            extract(aar, lib, "res/")
            extract(aar, lib, "assets/")
        if os.path.isdir(os.path.join(lib, "res")):
            command += ["-S", os.path.join(lib, "res")]
    write(os.path.join(WORK, "AndroidManifest.xml"), manifest(aars))
    assets = os.path.join(BASE, "src/main/assets")
    if not os.path.isdir(assets):
        assets = os.path.join(WORK, "assets")
        os.makedirs(assets, exist_ok=True)
    command += ["-A", assets, "-J", os.path.join(WORK, "gen"), "--output-text-symbols", WORK,
                "-F", os.path.join(WORK, "resources.ap_")]
    os.makedirs(os.path.join(WORK, "gen"), exist_ok=True)
    subprocess.run(command, check=True)
    table = {}
    for line in read(os.path.join(WORK, "R.txt")).splitlines():
        java_type, kind, name, value = line.split(" ", 3)
        table[(kind, name)] = value
    for key in ours:
        if key not in ids or int(table[key], 16) != ids[key]:
            sys.exit(f"resource {key[0]}/{key[1]}: aapt gave {table.get(key)}, R.java has {ids.get(key)}")
    library_r(aars, table)
    write(os.path.join(TARGET, "test-classes/com/android/tools/test_config.properties"),
          f"android_resource_apk={WORK}/resources.ap_\nandroid_merged_manifest={WORK}/AndroidManifest.xml\n"
          f"android_merged_assets={assets}\nandroid_custom_package={PACKAGE}\n")


def main():
    os.makedirs(WORK, exist_ok=True)
    digest = hashlib.sha256()
    for name in ("pom.xml", "build/android.py"):
        digest.update(open(os.path.join(BASE, name), "rb").read())
    stamp = os.path.join(REPO, ".evneto-aars-" + digest.hexdigest()[:16])
    if os.path.exists(stamp):
        aars = read(stamp).split()
    else:
        aars = [path_of(*c, "aar") for c in resolve_aars()]
        write(stamp, "\n".join(aars))
    resources(aars)


main()
