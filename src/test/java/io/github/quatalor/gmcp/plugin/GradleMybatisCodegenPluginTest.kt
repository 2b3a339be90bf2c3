/*
 * Checks that applying the plugin by its id, with the mariadb sample settings, creates the
 * extension named mybatisCodegenExtension and puts both generateCode and generateMarkdown in the
 * gmcp group.
 */
package io.github.quatalor.gmcp.plugin

import io.github.quatalor.gmcp.example.applyPlugin
import io.github.quatalor.gmcp.extension.MybatisCodegenExtension
import io.github.quatalor.gmcp.sample
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class GradleMybatisCodegenPluginTest {

    @Test
    fun `applying the plugin by id creates the extension and registers both tasks in group gmcp`() {
        val project = applyPlugin(sample("mariadb"))
        assertTrue(project.extensions.getByName("mybatisCodegenExtension") is MybatisCodegenExtension)
        for (name in listOf("generateCode", "generateMarkdown")) {
            assertEquals("gmcp", project.tasks.getByName(name).group)
        }
    }
}
