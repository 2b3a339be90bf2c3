package io.github.quatalor.gmcp

import io.github.quatalor.gmcp.example.runTask
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import java.util.Properties

/**
 * The sample settings file samples/<name>.properties, with [overrides] applied.
 */
fun sample(name: String, vararg overrides: Pair<String, String>): Properties {
    val settings = Properties()
    File("samples/$name.properties").reader(Charsets.UTF_8).use { settings.load(it) }
    overrides.forEach { settings[it.first] = it.second }
    return settings
}

/**
 * Runs [taskName] through the start's example and returns what it printed.
 */
fun run(taskName: String, settings: Properties): String {
    val buffer = ByteArrayOutputStream()
    val out = System.out
    System.setOut(PrintStream(buffer, true, "UTF-8"))
    try {
        runTask(taskName, settings)
    } finally {
        System.setOut(out)
    }
    return buffer.toString("UTF-8").also { print(it) }
}
