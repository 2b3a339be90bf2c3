package io.github.quatalor.gmcp.example

import io.github.quatalor.gmcp.extension.MybatisCodegenExtension
import org.gradle.api.Project
import org.gradle.testfixtures.ProjectBuilder
import java.io.File
import java.util.Properties

/**
 * The start: does a user's build script's part in a Gradle 8.5 project built in-process by ProjectBuilder.
 * Usage: GmcpExampleKt <task name> <settings file>; the settings keys are the mybatisCodegenExtension
 * property names, lists comma-separated, and a blank value takes the plugin's default.
 */
fun main(args: Array<String>) {
    val settings = Properties()
    // Reading through a UTF-8 reader keeps non-ASCII values intact. Properties.load(InputStream)
    // would decode them as ISO-8859-1.
    File(args[1]).reader(Charsets.UTF_8).use { settings.load(it) }
    runTask(args[0], settings)
}

/**
 * Applies the plugin by its id, sets every extension property from [settings] and runs the task's actions.
 */
fun runTask(taskName: String, settings: Properties) {
    val task = applyPlugin(settings).tasks.getByName(taskName)
    // The actions run directly, so task dependencies and up-to-date checks never take part.
    task.actions.forEach { it.execute(task) }
}

/**
 * Builds a project, applies the plugin by its id and sets every extension property from [settings].
 */
fun applyPlugin(settings: Properties): Project {
    val project = ProjectBuilder.builder().build()
    project.plugins.apply("io.github.quatalor.gmcp")
    // A missing key reads as "", the same as a blank value.
    val value = { name: String -> settings.getProperty(name, "").trim() }
    // For example, "a, ,b" gives [a, b], and a blank value gives an empty list.
    val list = { name: String -> value(name).split(",").map { it.trim() }.filter { it.isNotEmpty() } }
    with(project.extensions.getByType(MybatisCodegenExtension::class.java)) {
        dbType.set(value("dbType"))
        url.set(value("url"))
        // port must hold an integer. A blank or missing value makes toInt throw
        // NumberFormatException.
        port.set(value("port").toInt())
        database.set(value("database"))
        userName.set(value("userName"))
        password.set(value("password"))
        frameworkType.set(value("frameworkType"))
        tablePrefix.set(value("tablePrefix"))
        tables.set(list("tables"))
        ignoreColumns.set(list("ignoreColumns"))
        projectPath.set(value("projectPath"))
        packageName.set(value("packageName"))
        controller.set(value("controller"))
        service.set(value("service"))
        mapper.set(value("mapper"))
        entity.set(value("entity"))
        xml.set(value("xml"))
        languageType.set(value("languageType"))
        author.set(value("author"))
        apiPrefix.set(value("apiPrefix"))
        // Only "true", in any case, gives true. Blank gives false.
        restfulStyle.set(value("restfulStyle").toBoolean())
        swagger.set(value("swagger").toBoolean())
        fileGenStrategy.set(value("fileGenStrategy"))
    }
    return project
}
