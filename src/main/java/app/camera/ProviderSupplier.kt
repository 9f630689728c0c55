/*
 * Works as a zero-argument function whose result is chosen by kind: each branch casts the captured
 * source to the type it expects, so kind and source must be passed as a matching pair or the cast
 * throws. Kind 8 collects the class loader's file-directory roots and jar manifests, and hands
 * each jar URL to readJarEntry. That method reads the jar's end-of-central-directory record, an
 * optional zip64 locator, and then the central directory entries, all through one open handle.
 */
package app.camera

import M2.t_2
import P0.D_2
import P0.E_2
import android.content.Context
import android.hardware.camera2.CameraManager
import androidx.lifecycle.S_2
import androidx.lifecycle.V_2
import androidx.lifecycle.d0_2
import app.camera2.CameraController
import java.io.File
import java.io.IOException
import java.math.BigInteger
import java.net.URI
import k1.l_2
import t7.x_2
import t7.y_2

// Supplies one of several values, picked by [kind], from the captured [source].
public class ProviderSupplier(
    private val source: Any?,
    private val kind: Int
) : () -> Any? {

    public override fun invoke(): Any? {
        // Kinds 0 through 8 have their own branches, and any other value falls to the last branch,
        // which expects a CameraController.
        return when (kind) {
            0 -> {
                val fragment = source as FaceCaptureFragment
                FragmentRunnable(fragment, 4)
            }
            1 -> {
                val delegate = source as () -> Any?
                val path = delegate() as File
                val name = path.name
                // substringAfterLast takes the text after the final dot, with an empty default
                // when there is none: "settings.preferences_pb" passes, while "settings.pb" or
                // "settings" throws.
                if (name.substringAfterLast(".", "") != "preferences_pb") {
                    throw IllegalStateException(
                        ("File extension for file: $path does not match required extension for " +
                            "Preferences file: preferences_pb").toString()
                    )
                }
                val absolutePath = path.absoluteFile
                x_2.b(absolutePath)
            }
            2 -> {
                val provider = source as D_2
                E_2(provider.a, provider.u)
            }
            3 -> {
                val viewModelProvider = source as d0_2
                val factory = S_2()
                U3.a_2(viewModelProvider, factory)
                    .y(V_2::class.java, "androidx.lifecycle.internal.SavedStateHandlesVM") as V_2
            }
            // Returns the source unchanged, including null.
            4 -> source
            5 -> {
                val context = (source as B5.a_2).p()
                // For a package name "a.b" this yields "a.b.flutter.share_provider".
                context.packageName + ".flutter.share_provider"
            }
            6 -> {
                val storageHeader = source as l_2
                // Packs three fields into one number with T highest: with T=1, U=2 and V=3 the
                // result is 2^64 + 2·2^32 + 3.
                BigInteger.valueOf(
                    storageHeader.T.toLong() shl 32
                ).or(
                    BigInteger.valueOf(storageHeader.U.toLong())
                )
                    .shiftLeft(32)
                    .or(BigInteger.valueOf(storageHeader.V.toLong()))
            }
            7 -> {
                val viewModel = source as z0.j_2
                p5.n_2(viewModel)
            }
            8 -> {
                val classLoader = source as ClassLoader
                val roots = classLoader.getResources("").toList()
                // Only roots with the file: protocol become entries, and mapNotNull drops the
                // rest.
                val classpaths: List<Pair<Any, Any>> = roots.mapNotNull { rootUrl ->
                    if (rootUrl.protocol != "file") return@mapNotNull null
                    Pair(t7.g_2.a, x_2.b(File(rootUrl.toURI())))
                }
                val manifests = classLoader.getResources("META-INF/MANIFEST.MF").toList()
                // Manifest URLs not starting with jar:file: are skipped, as are jars for which
                // readJarEntry returns null; the result lists directory pairs before jar pairs.
                val jarPaths: List<Pair<Any, Any>> = manifests.mapNotNull { manifestUrl ->
                    val raw = manifestUrl.toString()
                    if (!raw.startsWith("jar:file:")) return@mapNotNull null
                    readJarEntry(raw)
                }
                classpaths + jarPaths
            }
            else -> {
                // Fallback branch: for example, kind 9 returns the CameraManager from the
                // controller activity's application context.
                val controller = source as CameraController
                controller.activity.applicationContext
                    .getSystemService(Context.CAMERA_SERVICE) as CameraManager
            }
        }
    }

    // Opens the jar named by a "jar:file:...!" URL as a zip file system paired with the resource root.
    private fun readJarEntry(rawJarSpec: String): Pair<Any, Any>? {
        val bangIndex = rawJarSpec.lastIndexOf("!")
        // A URL without "!" gives no jar entry rather than an error.
        if (bangIndex == -1) return null
        // For "jar:file:/x/a.jar!/META-INF/MANIFEST.MF" this yields "file:/x/a.jar".
        val jarPath = rawJarSpec.substring("jar:".length, bangIndex)
        val jarFile = x_2.b(File(URI.create(jarPath)))
        val fs = t7.g_2.a
        val entryFilter = u7.d_2.U
        val handle = fs.f(jarFile)
        // use closes the handle when the block ends, whether it returns the built value or throws.
        val jarLoader = handle.use {
            // Scan backwards from the end for the end of central directory record
            var scanOffset = handle.b() - 22
            if (scanOffset < 0L) {
                throw IOException("not a zip: size=" + handle.b())
            }
            // The backward scan covers at most 65536 bytes below its start: a 100-byte file starts
            // at offset 78 and may go down to 0.
            val stopOffset = maxOf(scanOffset - 65536L, 0L)
            var record: h5.j_2
            var commentByteCount: Int
            // Each pass opens a source at scanOffset and closes it in finally, also on break. The
            // loop leaves only by a break after record is set or by throwing, which is what lets
            // record be read afterwards.
            while (true) {
                val eocdSource = t_2.a(handle.c(scanOffset))
                try {
                    if (eocdSource.i() == 101010256) {
                        // The masks read these values as unsigned, so a raw -1 becomes 65535; the
                        // 32-bit offset below is masked the same way into a non-negative Long.
                        val diskNumber = eocdSource.a().toInt() and 0xffff
                        val diskWithCentralDir = eocdSource.a().toInt() and 0xffff
                        val entryCount = (eocdSource.a().toInt() and 0xffff).toLong()
                        val totalEntryCount = (eocdSource.a().toInt() and 0xffff).toLong()
                        if (entryCount != totalEntryCount || diskNumber != 0 || diskWithCentralDir != 0) {
                            throw IOException("unsupported zip: spanned")
                        }
                        eocdSource.skip(4L)
                        val centralDirectoryOffset = eocdSource.i().toLong() and 0xffffffffL
                        commentByteCount = eocdSource.a().toInt() and 0xffff
                        record = h5.j_2(commentByteCount, entryCount, centralDirectoryOffset)
                        eocdSource.b(commentByteCount.toLong())
                        break
                    }
                } finally {
                    eocdSource.close()
                }
                scanOffset -= 1L
                if (scanOffset < stopOffset) {
                    throw IOException("not a zip: end of central directory signature not found")
                }
            }

            // A zip64 locator, if present, replaces the entry count and directory offset
            val zip64LocatorOffset = scanOffset - 20
            // Checked only when the offset 20 bytes before the record is above 0; otherwise the
            // values from the record above stay in use.
            if (zip64LocatorOffset > 0L) {
                t_2.a(handle.c(zip64LocatorOffset)).use { locatorSource ->
                    if (locatorSource.i() == 117853008) {
                        val locatorDisk = locatorSource.i()
                        val zip64EocdOffset = locatorSource.s()
                        // The value read after the offset must be 1 and the locator's disk 0, or
                        // the zip is rejected as spanned.
                        if (locatorSource.i() != 1 || locatorDisk != 0) {
                            throw IOException("unsupported zip: spanned")
                        }
                        t_2.a(handle.c(zip64EocdOffset)).use { zip64Source ->
                            val signature = zip64Source.i()
                            if (signature != 101075792) {
                                throw IOException(
                                    "bad zip: expected " + u7.a_2.b(101075792) + " but was " + u7.a_2.b(signature)
                                )
                            }
                            zip64Source.skip(12L)
                            val diskNumber = zip64Source.i()
                            val diskWithCentralDir = zip64Source.i()
                            val entryCount = zip64Source.s()
                            if (entryCount != zip64Source.s() || diskNumber != 0 || diskWithCentralDir != 0) {
                                throw IOException("unsupported zip: spanned")
                            }
                            zip64Source.skip(8L)
                            val centralDirectoryOffset = zip64Source.s()
                            // Keeps the comment length from the earlier record and replaces only
                            // the entry count and directory offset.
                            record = h5.j_2(commentByteCount, entryCount, centralDirectoryOffset)
                        }
                    }
                }
            }

            val centralDirectoryOffset = record.b
            val parsedEntries = ArrayList<u7.f>()
            t_2.a(handle.c(centralDirectoryOffset)).use { directorySource ->
                for (index in 0L until record.a) {
                    val entry = u7.a_2.c(directorySource)
                    if (entry.g >= centralDirectoryOffset) {
                        throw IOException("bad zip: local file header offset >= central directory offset")
                    }
                    // Entries the filter rejects are still parsed but are not kept.
                    if (entryFilter.j(entry) as Boolean) {
                        parsedEntries.add(entry)
                    }
                }
            }
            // This value, built from the kept entries, is the result of use and becomes jarLoader.
            y_2(jarFile, fs, u7.a_2.a(parsedEntries))
        }
        return Pair(jarLoader, u7.e_2.c)
    }
}
