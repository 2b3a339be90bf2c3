package io.github.quatalor.gmcp

import io.github.quatalor.gmcp.example.runTask
import org.jetbrains.kotlin.cli.common.ExitCode
import org.jetbrains.kotlin.cli.jvm.K2JVMCompiler
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import java.util.Properties
import javax.tools.DiagnosticCollector
import javax.tools.JavaFileObject
import javax.tools.ToolProvider

/**
 * The sample settings file samples/<name>.properties, with [overrides] applied.
 */
fun sample(name: String, vararg overrides: Pair<String, String>): Properties {
    val settings = Properties()
    File("samples/$name.properties").reader(Charsets.UTF_8).use { settings.load(it) }
    // Overrides are applied after the file is loaded, so they replace the file's values for the
    // same keys.
    overrides.forEach { settings[it.first] = it.second }
    return settings
}

/**
 * Runs [taskName] through the start's example and returns what it printed.
 */
fun run(taskName: String, settings: Properties): String {
    val buffer = ByteArrayOutputStream()
    val out = System.out
    // System.out is process-wide, so tests that call this at the same time would mix their output.
    // Autoflush makes each println reach the buffer.
    System.setOut(PrintStream(buffer, true, "UTF-8"))
    try {
        runTask(taskName, settings)
    } finally {
        // This is restored in finally, so a task that throws does not leave the console captured.
        System.setOut(out)
    }
    // The output is printed again so it still shows in the test log.
    return buffer.toString("UTF-8").also { print(it) }
}

/**
 * Compiles the generated Java sources under [dir] against the test class path; fails with the compiler's messages.
 */
fun compileJava(dir: File) {
    val compiler = ToolProvider.getSystemJavaCompiler()
    val diagnostics = DiagnosticCollector<JavaFileObject>()
    val files = compiler.getStandardFileManager(diagnostics, null, Charsets.UTF_8)
    val sources = files.getJavaFileObjectsFromFiles(dir.walk().filter { it.extension == "java" }.toList())
    // Classes go to dir/classes, so any file listing of dir taken after this call includes them.
    // -proc:none turns off annotation processing.
    val options = listOf("-classpath", System.getProperty("java.class.path"), "-d", File(dir, "classes").path, "-proc:none")
    assertTrue(compiler.getTask(null, files, diagnostics, options, null, sources).call(), diagnostics.diagnostics.joinToString("\n"))
}

/**
 * Compiles the generated Kotlin sources under [dir] against the test class path; fails with the compiler's messages.
 */
fun compileKotlin(dir: File) {
    val messages = ByteArrayOutputStream()
    val exitCode = K2JVMCompiler().exec(
        PrintStream(messages), "-no-stdlib", "-no-reflect", "-nowarn", "-Xskip-metadata-version-check", "-jvm-target", "17",
        "-classpath", System.getProperty("java.class.path"), "-d", File(dir, "classes").path, File(dir, "src/main/kotlin").path
    )
    assertEquals(ExitCode.OK, exitCode, messages.toString())
}
