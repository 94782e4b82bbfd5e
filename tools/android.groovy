// Android part of the build, run by gmavenplus in generate-sources:
// 1. resolves the libraries of android-libs.txt (highest version of each group:artifact wins, hard ranges
//    are plain versions), unpacks the AARs and puts their jars on the class path;
// 2. stages the app's and the libraries' res for Debian's aapt (v1, API 29) and links them into one apk
//    (res/navigation is staged as xml, @navigation/ as @xml/; R.navigation is written back below);
// 3. writes R.java (app R plus one R per library package whose nested classes extend the app's) and
//    Robolectric's com/android/tools/test_config.properties.
import java.util.zip.ZipFile
import org.apache.maven.artifact.versioning.ComparableVersion
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.DefaultArtifact
import org.eclipse.aether.resolution.ArtifactDescriptorRequest
import org.eclipse.aether.resolution.ArtifactRequest

def sys = session.container.lookup(RepositorySystem)
def rs = session.repositorySession
def repos = project.remoteProjectRepositories
def jarHandler = session.container.lookup(org.apache.maven.artifact.handler.ArtifactHandler, 'jar')
def target = new File(project.build.directory)
def work = new File(target, 'android')
def main = new File(project.basedir, 'src/main')
def pkg = 'com.example.mojeprvniaplikace'

// ---- 1. libraries --------------------------------------------------------------------------------
def maven = project.resolvedArtifacts.collectEntries { [("$it.groupId:$it.artifactId" as String): it] }
def ver = [:], scope = [:], floor = [:]
def pending = []
def newer = { String a, String b -> b == null || new ComparableVersion(a) > new ComparableVersion(b) }
def lines = new File(project.basedir, 'tools/android-libs.txt').readLines()*.trim().findAll { it && !it.startsWith('#') }
def pins = lines.collectEntries { def p = it.split(/[\s:]+/); [(p[-3] + ':' + p[-2]): p[-1]] } // listed versions are kept
def want = { String ga, String v, String sc ->
    v = pins[ga] ?: v
    if (maven[ga] || !newer(v, ver[ga])) return
    ver[ga] = v; scope.putIfAbsent(ga, sc); pending << ga
}
def plain = { String v -> v.replaceAll(/[\[\]()]/, '').split(',').find { it } }
def expand = { String sc ->
    while (pending) {
        while (pending) {
            def ga = pending.pop()
            def d = sys.readArtifactDescriptor(rs, new ArtifactDescriptorRequest(new DefaultArtifact("$ga:${ver[ga]}"), repos, null))
            d.dependencies.findAll { !it.optional && it.scope in ['compile', 'runtime', ''] }.each {
                want("$it.artifact.groupId:$it.artifact.artifactId", plain(it.artifact.version), sc)
            }
            d.managedDependencies.each { // Gradle's version constraints keep sibling modules aligned
                def k = "$it.artifact.groupId:$it.artifact.artifactId" as String
                def v = plain(it.artifact.version)
                if (v && newer(v, floor[k])) floor[k] = v
            }
        }
        floor.each { k, v -> if (ver[k]) want(k, v, sc) }
    }
}
['compile', 'test'].each { sc ->
    lines.each { l ->
        def (s, gav) = l.startsWith('test ') ? ['test', l.substring(5).trim()] : ['compile', l]
        if (s == sc) { def p = gav.split(':'); want("${p[0]}:${p[1]}", p[2], sc) }
    }
    expand(sc)
}

def fetch = { String coords -> sys.resolveArtifact(rs, new ArtifactRequest(new DefaultArtifact(coords), repos, null)).artifact.file }
def unzip = { File zip, File dir ->
    if (dir.exists()) return
    new ZipFile(zip).withCloseable { z ->
        z.entries().findAll { !it.directory }.each { e ->
            def f = new File(dir, e.name); f.parentFile.mkdirs()
            f.withOutputStream { it << z.getInputStream(e) }
        }
    }
}
def aars = [] // unpacked AAR folders, in resolution order
def jars = [] // [groupId, artifactId, version, scope, file]
def addAar = { String g, String a, String v, String sc, File aar ->
    def dir = new File(work, "aar/$g-$a-$v"); unzip(aar, dir); aars << dir
    if (new File(dir, 'classes.jar').exists()) jars << [g, a, v, sc, new File(dir, 'classes.jar')]
    new File(dir, 'libs').listFiles()?.each { jars << [g, a, v, sc, it] }
}
ver.each { ga, v ->
    def (g, a) = ga.split(':')
    def packaging = (fetch("$ga:pom:$v").text =~ /<packaging>(\w+)<\/packaging>/).with { it.find() ? it.group(1) : 'jar' }
    if (packaging == 'aar') addAar(g, a, v, scope[ga], fetch("$ga:aar:$v"))
    else if (packaging != 'pom') jars << [g, a, v, scope[ga], fetch("$ga:$v")]
}
def kept = project.resolvedArtifacts.findAll { it.type != 'aar' }
project.resolvedArtifacts.findAll { it.type == 'aar' }.each { addAar(it.groupId, it.artifactId, it.version, it.scope, it.file) }
def added = jars.withIndex().collect { j, i ->
    def art = new org.apache.maven.artifact.DefaultArtifact(j[0], j[1], j[2], j[3], 'jar', "android$i", jarHandler)
    art.file = j[4]; art
}
project.resolvedArtifacts = new LinkedHashSet(kept + added)
log.info("Android libraries: ${aars.size()} AARs, ${added.size()} jars")

// ---- 2. resources --------------------------------------------------------------------------------
def stage = new File(work, 'res'); stage.deleteDir()
def resDirs = [new File(main, 'res')] + aars.collect { new File(it, 'res') }
resDirs = resDirs.findAll { it.directory }
// <macro> (aapt2 only) is expanded in place
def macros = [:]
resDirs.each { r -> r.eachDirMatch(~/values.*/) { d -> d.eachFileMatch(~/.*\.xml/) { f ->
    (f.getText('UTF-8') =~ /<macro name="([^"]+)">([^<]*)<\/macro>/).each { macros[it[1]] = it[2].trim() }
} } }
def unmacro = { String s -> while (s.contains('@macro/')) s = s.replaceAll(/@macro\/([\w.]+)/) { macros[it[1]] }; s }
def navigation = [] as Set
// android: attributes newer than API 29 are unknown to aapt v1: dropped where used, made local in declare-styleable
def fw = '/usr/share/android-framework-res/framework-res.apk'
if (!new File(fw).exists()) throw new RuntimeException('needs Debian\'s aapt: apt-get install -y aapt android-framework-res')
def known = [] as Set
"aapt dump resources $fw".execute().inputStream.eachLine { l -> (l =~ /spec resource 0x01\w+ android:attr\/(\w+)/).each { known << it[1] } }
def newAttrs = [] as Set
def dropNew = { String s -> s.replaceAll(/\s+android:(\w+)="[^"]*"/) { it[1] in known ? it[0] : '' } }
resDirs.eachWithIndex { r, i ->
    r.eachDir { d ->
        def v = (d.name =~ /-v(\d+)/).with { it.find() ? it.group(1) as int : 0 }
        if (v > 29) return // aapt v1 links against API 29
        def type = d.name.replaceFirst(/^navigation/, 'xml')
        if (d.name.startsWith('navigation')) d.eachFile { navigation << it.name.replaceFirst(/\.xml$/, '') }
        def out = new File(stage, "$i/$type"); out.mkdirs()
        d.eachFile { f ->
            def o = new File(out, f.name)
            if (!f.name.endsWith('.xml')) { o.bytes = f.bytes; return }
            def s = unmacro(f.getText('UTF-8')).replace('@navigation/', '@xml/')
            if (type.startsWith('values')) {
                s = s.replaceAll(/<macro [^>]*>[^<]*<\/macro>/, '')
                     .replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                     .replaceAll(/<id name="([^"]+)"\s*>\s*<\/id>/, '<item type="id" name="$1"/>')
                     .replaceAll(/<item name="android:(\w+)"[^>]*>[^<]*<\/item>/) { it[1] in known ? it[0] : '' }
                     .replaceAll(/<attr\b[^>]*"android:(\w+)"[^>]*>/) {
                         def a = it[0].replaceAll(/\s+format="[^"]*"/, '')
                         if (it[1] in known) return a
                         newAttrs << it[1]; a.replace('android:', 'android_') }
                     .replaceAll(/<dimen name="([^"]+)">([^<]*%)<\/dimen>/, '<item name="$1" type="dimen" format="fraction">$2</item>')
            } else {
                s = dropNew(s.replace('="@id/', '="@+id/'))
            }
            o.setText(s, 'UTF-8')
        }
    }
}
new File(stage, '0/values').mkdirs()
new File(stage, '0/values/new_android_attrs.xml').text = '<resources>\n' + newAttrs.collect {
    "<attr name=\"android_$it\" format=\"reference|string|color|dimension|boolean|integer|float|fraction\"/>\n" }.join() + '</resources>\n'
// the manifest Robolectric and aapt read: the app's, with package, <uses-sdk> and the libraries' activities
def manifest = dropNew(new File(main, 'AndroidManifest.xml').getText('UTF-8').replace('${applicationId}', pkg))
if (!(manifest =~ /<manifest[^>]*\spackage=/)) manifest = manifest.replaceFirst(/<manifest\b/, "<manifest package=\"$pkg\"")
if (!manifest.contains('<uses-sdk')) manifest = manifest.replaceFirst(/(<manifest[^>]*>)/, '$1\n    <uses-sdk android:minSdkVersion="24" android:targetSdkVersion="35"/>')
def activities = aars.collect { new File(it, 'AndroidManifest.xml') }.findAll { it.exists() }.collectMany {
    (it.getText('UTF-8') =~ /(?s)<activity\b[^>]*?(?:\/>|[^\/]>.*?<\/activity>)/).collect { it }
}.findAll { a -> !manifest.contains((a =~ /android:name="([^"]+)"/)[0][1]) }
if (activities) manifest = manifest.replaceFirst(/(<application\b[^>]*?)\s*\/>/, '$1></application>')
                                   .replace('</application>', activities.join('\n') + '\n</application>')
def manifestFile = new File(work, 'AndroidManifest.xml'); manifestFile.setText(manifest, 'UTF-8')

def gen = new File(target, 'generated-sources/r'); gen.deleteDir(); gen.mkdirs()
def apk = new File(work, 'resources.ap_')
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-crunch', '--no-version-vectors',
           '--max-res-version', '29', '-M', manifestFile.path, '-I', fw,
           '-J', gen.path, '-F', apk.path]
stage.listFiles().sort { it.name as int }.each { cmd += ['-S', it.path] }
if (new File(main, 'assets').directory) cmd += ['-A', new File(main, 'assets').path]
def p = cmd.execute(); def err = new StringBuffer(); p.consumeProcessOutput(err, err)
if (p.waitFor() != 0) throw new RuntimeException("aapt failed:\n$err")

// ---- 3. R classes and Robolectric's config -------------------------------------------------------
def rFile = new File(gen, pkg.replace('.', '/') + '/R.java')
def r = rFile.getText('UTF-8').replace('public static final class', 'public static class')
def xmlIds = (r =~ /(?s)public static class xml \{(.*?)\n    \}/).with { it.find() ? it.group(1) : '' }
def nav = (xmlIds =~ /public static final int (\w+)=(0x\w+);/).findAll { it[1] in navigation }
                                                                 .collect { "        public static final int ${it[1]}=${it[2]};" }
r = r.replaceFirst(/\}\s*$/, "    public static class navigation {\n${nav.join('\n')}\n    }\n}\n")
rFile.setText(r, 'UTF-8')
def types = (r =~ /public static class (\w+) \{/).collect { it[1] }
aars.collect { new File(it, 'AndroidManifest.xml') }.findAll { it.exists() }
    .collect { (it.text =~ /package="([\w.]+)"/).with { m -> m.find() ? m.group(1) : null } }
    .findAll { it && it != pkg }.unique().each { lp ->
        def f = new File(gen, lp.replace('.', '/') + '/R.java'); f.parentFile.mkdirs()
        f.text = "package $lp;\npublic final class R {\n" +
            types.collect { "    public static class $it extends ${pkg}.R.$it {}" }.join('\n') + '\n}\n'
    }
project.addCompileSourceRoot(gen.path)
project.addTestCompileSourceRoot(new File(project.basedir, 'src/start/java').path) // the start launcher
project.addTestCompileSourceRoot(new File(project.basedir, 'stubs/update-server').path) // the update server stand-in, for the tests
def cfg = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
def props = new Properties()
props.android_merged_manifest = manifestFile.path
props.android_resource_apk = apk.path
props.android_custom_package = pkg
cfg.withWriter { props.store(it, null) }
