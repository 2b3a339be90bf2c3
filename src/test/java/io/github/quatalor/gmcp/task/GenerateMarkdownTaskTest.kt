/*
 * Runs generateMarkdown against each sample database and checks the single Markdown file it writes
 * into the project directory. Each table or view gets its own section, and each column gets a row
 * with its type, nullability, default, key, extra and comment.
 */
package io.github.quatalor.gmcp.task

import io.github.quatalor.gmcp.run
import io.github.quatalor.gmcp.sample
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.io.File

class GenerateMarkdownTaskTest {

    @TempDir
    lateinit var dir: File

    private fun document(database: String): String {
        run("generateMarkdown", sample(database, "projectPath" to dir.path))
        // Only a name of the form doc-gmcp-, then digits and dashes, then .md counts, and exactly
        // one such file must exist.
        val docs = dir.listFiles()!!.filter { it.name.matches(Regex("doc-gmcp-[\\d-]+\\.md")) }
        assertEquals(1, docs.size)
        return docs[0].readText()
    }

    @Test
    fun `generateMarkdown documents every table and column of a MariaDB database`() {
        val doc = document("mariadb")
        listOf("## t_note", "## t_product", "## t_student", "## v_product", "商品表", "| InnoDB | utf8mb4 |").forEach { assertTrue(doc.contains(it), it) }
        assertTrue(doc.contains("| id | bigint(20) | NO |  | PRI | AUTO_INCREMENT | 主键 |"))
        assertTrue(doc.contains("| release_date | date | YES | NULL |  |  | 上架日期 |"))
    }

    @Test
    fun `generateMarkdown documents every table and column of a PostgreSQL database`() {
        val doc = document("postgresql")
        listOf("## t_note", "## t_product", "## t_student", "商品表", "| name | varchar(64) | NO |").forEach { assertTrue(doc.contains(it), it) }
        // PostgreSQL column types appear with a number in parentheses, for example int8(8) and
        // int4(4).
        assertTrue(doc.contains("| id | int8(8) | NO |  | PRI |"))
        assertTrue(doc.contains("| age | int4(4) | YES |"))
    }

    @Test
    fun `a blank required setting is reported and nothing is written`() {
        // A blank password is reported before any output, so dir must stay empty.
        val out = run("generateMarkdown", sample("mariadb", "projectPath" to dir.path, "password" to ""))
        assertTrue(out.contains("password can't be null or empty"))
        assertEquals(0, dir.listFiles()!!.size)
    }
}
