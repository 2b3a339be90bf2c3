/*
 * Wires the plugin into a Gradle project by creating the mybatisCodegenExtension extension and
 * registering two tasks in group gmcp, generateCode and generateMarkdown, whose properties are
 * copied from that extension. Registration is lazy, so each task copies the extension's values
 * only when Gradle realizes it.
 */
package io.github.quatalor.gmcp.plugin

import io.github.quatalor.gmcp.extension.MybatisCodegenExtension
import io.github.quatalor.gmcp.task.GenerateCodeTask
import io.github.quatalor.gmcp.task.GenerateMarkdownTask
import org.gradle.api.Plugin
import org.gradle.api.Project
import org.gradle.api.plugins.ExtensionContainer

/**
 * <p>
 * Gradle-Mybatis-Codegen-Plugin 入口: 用于注册自定义任务以及扩展.
 * </p>
 */
class GradleMybatisCodegenPlugin : Plugin<Project> {

    override fun apply(project: Project) {
        project.plugins.apply(GradleMybatisCodegenPlugin::class.java)
        val mybatisCodegenExtension: MybatisCodegenExtension =
            project.extensions.create("mybatisCodegenExtension")
        // configureEach runs the block for every GradleMybatisCodegenPlugin instance in the
        // container, including one already applied, so both tasks get registered once the plugin
        // is present.
        project.plugins.withType(GradleMybatisCodegenPlugin::class.java).configureEach {
            registerGenerateCodeTask(project, mybatisCodegenExtension)
            registerGenerateMarkdownTask(project, mybatisCodegenExtension)
        }
    }

    /**
     * Returns the TaskProvider from register; the configuration block runs only when the task is
     * realized, and each get() throws if that extension property has no value, so every property
     * read here must be set by then.
     */
    private fun registerGenerateCodeTask(project: Project, extension: MybatisCodegenExtension): Any =
        project.tasks.register("generateCode", GenerateCodeTask::class.java) {
            it.group = "gmcp"
            it.description = "Generate Mybatis Restful CRUD Base On Mybatis-Plus."
            it.dbType = extension.dbType.get()
            it.url = extension.url.get()
            it.port = extension.port.get()
            it.database = extension.database.get()
            it.userName = extension.userName.get()
            it.password = extension.password.get()
            it.frameworkType = extension.frameworkType.get()
            // A blank value is replaced with a default, e.g. an empty frameworkType becomes
            // mybatisplus.
            if (it.frameworkType.isBlank()) it.frameworkType = "mybatisplus"
            it.tablePrefix = extension.tablePrefix.get()
            if (it.tablePrefix.isBlank()) it.tablePrefix = ""
            it.tableNames = extension.tables.get()
            it.ignoreColumns = extension.ignoreColumns.get()
            it.projectPath = extension.projectPath.get()
            it.packageName = extension.packageName.get()
            it.controller = extension.controller.get()
            if (it.controller.isBlank()) it.controller = "controller"
            it.service = extension.service.get()
            if (it.service.isBlank()) it.service = "service"
            it.mapper = extension.mapper.get()
            if (it.mapper.isBlank()) it.mapper = "mapper"
            it.entity = extension.entity.get()
            if (it.entity.isBlank()) it.entity = "entity"
            it.xml = extension.xml.get()
            // A blank xml defaults to mapper, the same name as the mapper default.
            if (it.xml.isBlank()) it.xml = "mapper"
            it.languageType = extension.languageType.get()
            if (it.languageType.isBlank()) it.languageType = "java"
            it.author = extension.author.get()
            // A blank author falls back to the JVM's user.name system property, the account
            // running Gradle.
            if (it.author.isBlank()) it.author = System.getProperty("user.name")
            it.apiPrefix = extension.apiPrefix.get()
            it.restfulStyle = extension.restfulStyle.get()
            it.swagger = extension.swagger.get()
            it.fileGenStrategy = extension.fileGenStrategy.get()
            // An empty fileGenStrategy becomes createIfNotExists.
            if (it.fileGenStrategy.isBlank()) it.fileGenStrategy = "createIfNotExists"
        }

    /**
     * Copies only the connection settings and projectPath, with no blank-value defaults applied.
     */
    private fun registerGenerateMarkdownTask(project: Project, extension: MybatisCodegenExtension): Any =
        project.tasks.register("generateMarkdown", GenerateMarkdownTask::class.java) {
            it.group = "gmcp"
            it.description = "Generate Database Table To Markdown Doc."
            it.dbType = extension.dbType.get()
            it.url = extension.url.get()
            it.port = extension.port.get()
            it.database = extension.database.get()
            it.userName = extension.userName.get()
            it.password = extension.password.get()
            it.projectPath = extension.projectPath.get()
        }
}

/**
 * The reified T lets callers name the extension class through the declared variable type, as apply
 * does, while the vararg arguments are forwarded to the extension's constructor.
 */
inline fun <reified T : Any> ExtensionContainer.create(
    name: String,
    vararg constructionArguments: Any
): T = create(name, T::class.java, *constructionArguments)
