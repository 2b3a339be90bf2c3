/*
 * Runs generateCode in-process against the mariadb and postgresql sample settings and checks the
 * result: which files it writes, chosen lines inside them, and that the generated Java or Kotlin
 * compiles against the test class path. Every run writes into the test's own temporary project
 * directory, so written() lists exactly what the runs of one test produced. expected() builds the
 * paths a set of tables should yield, and file() reads one generated file. Error cases are checked
 * only through the printed output that run returns.
 */
package io.github.quatalor.gmcp.task

import io.github.quatalor.gmcp.compileJava
import io.github.quatalor.gmcp.compileKotlin
import io.github.quatalor.gmcp.run
import io.github.quatalor.gmcp.sample
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.io.File

class GenerateCodeTaskTest {

    /**
     * JUnit gives each test a fresh empty directory, so files from one test never show up in
     * another test's written().
     */
    @TempDir
    lateinit var dir: File

    /**
     * projectPath is set to dir first, and the caller's pairs are applied after it, so they
     * override the sample file.
     */
    private fun generate(database: String, vararg settings: Pair<String, String>): String =
        run("generateCode", sample(database, "projectPath" to dir.path, *settings))

    /** The eight files a table, as the generators name them. */
    private fun expected(language: String, vararg names: String): Set<String> = names.flatMap { name ->
        listOf("entity/${name}Entity", "dto/${name}AddDTO", "dto/${name}UpdateDTO", "vo/${name}VO",
            "mapper/${name}Mapper", "service/${name}Service", "controller/${name}Controller")
            .map { "src/main/$language/com/example/demo/$it.${if (language == "java") "java" else "kt"}" } +
                "src/main/resources/mapper/${name}Mapper.xml"
    }.toSet()

    /**
     * This lists every regular file under dir, including classes that compileJava or compileKotlin
     * writes to dir/classes, so the file-set comparisons run before compiling.
     */
    private fun written(): Set<String> = dir.walk().filter { it.isFile }.map { it.relativeTo(dir).path }.toSet()

    /**
     * The path is taken relative to src/main, for example java/com/example/demo/... or
     * resources/mapper/....
     */
    private fun file(path: String) = File(dir, "src/main/$path").readText()

    @Test
    fun `mybatisplus java with REST controllers and swagger compiles`() {
        generate("mariadb")
        // Three tables at eight files each gives 24 expected paths.
        assertEquals(expected("java", "Product", "Student", "Note"), written())
        compileJava(dir)
        val entity = file("java/com/example/demo/entity/ProductEntity.java")
        // These cover the MyBatis-Plus table name, the auto-increment key, the logical-delete
        // field and the BigDecimal type of price.
        listOf("@TableName(\"t_product\")", "@TableId(value = \"id\", type = IdType.AUTO)", "@TableLogic\n    private Integer deleted;", "private BigDecimal price;")
            .forEach { assertTrue(entity.contains(it), it) }
        assertTrue(file("java/com/example/demo/dto/ProductAddDTO.java").contains("@ApiModelProperty(value = \"名称\", example = \"名称\", required = true)"))
        assertTrue(file("java/com/example/demo/controller/ProductController.java").contains("@DeleteMapping(\"/{id}\")"))
        assertTrue(file("resources/mapper/ProductMapper.xml").contains("<resultMap id=\"BaseResultMap\" type=\"com.example.demo.entity.ProductEntity\">"))
        assertFalse(file("java/com/example/demo/entity/NoteEntity.java").contains("BigDecimal"))
    }

    @Test
    fun `mybatis java with plain controllers and no swagger compiles`() {
        generate("mariadb", "frameworkType" to "mybatis", "restfulStyle" to "false", "swagger" to "false")
        assertEquals(expected("java", "Product", "Student", "Note"), written())
        compileJava(dir)
        // This also reads the compiled class files, so neither the sources nor the compiled output
        // may mention swagger or baomidou.
        assertFalse(written().any { File(dir, it).readText().contains("swagger") || File(dir, it).readText().contains("baomidou") })
        assertTrue(file("java/com/example/demo/controller/ProductController.java").contains("@GetMapping(\"/delete\")"))
        val xml = file("resources/mapper/ProductMapper.xml")
        // In the expected INSERT column list, neither id nor deleted appears.
        assertTrue(xml.contains("INSERT INTO t_product (name, price, release_date, created_at, remark)"), xml)
        assertTrue(xml.contains("DELETE FROM t_product WHERE id = #{id}"), xml)
    }

    @Test
    fun `a second run keeps, adds or rewrites files by the file strategy`() {
        val entity = File(dir, "src/main/java/com/example/demo/entity/NoteEntity.java")
        generate("mariadb", "tables" to "t_note", "fileGenStrategy" to "cover")
        assertEquals(expected("java", "Note"), written())
        entity.writeText("edited")
        generate("mariadb", "tables" to "t_note", "fileGenStrategy" to "createIfNotExists")
        assertEquals("edited", entity.readText())
        generate("mariadb", "tables" to "t_note", "fileGenStrategy" to "createNew")
        // This matches names ending in an underscore, digits and then .java or .xml, which is one
        // new copy per generated file.
        assertEquals(8, written().count { it.contains(Regex("_\\d+\\.(java|xml)$")) })
        assertEquals("edited", entity.readText())
        generate("mariadb", "tables" to "t_note", "fileGenStrategy" to "cover")
        assertTrue(entity.readText().contains("public class NoteEntity"))
    }

    @Test
    fun `PostgreSQL tables with and without a comment compile, with the prefix written t_, a serial key and a namesake in another schema`() {
        generate("postgresql", "tablePrefix" to "t_")
        assertEquals(expected("java", "Product", "Student", "Note"), written())
        compileJava(dir)
        val dto = file("java/com/example/demo/dto/ProductAddDTO.java")
        // The status default 'new' is kept as the example, quotes included, and status is not
        // required; price is required with example 0.
        assertTrue(dto.contains("example = \"'new'\", required = false)\n    private String status;"), dto)
        assertTrue(dto.contains("example = \"0\", required = true)\n    private BigDecimal price;"), dto)
        assertTrue(file("java/com/example/demo/entity/NoteEntity.java").contains("@TableName(\"t_note\")"))
        // For the key column, the result map uses an id element rather than a result element.
        assertTrue(file("resources/mapper/NoteMapper.xml").contains("<id column=\"id\" property=\"id\"/>"))
    }

    @Test
    fun `a missing table is reported and skipped, a changed connection is used, and only java or kotlin is generated`() {
        // The missing table is only reported, and t_note is still generated.
        val out = generate("mariadb", "tables" to "t_missing,t_note")
        assertTrue(out.contains("get table t_missing error,can't generate this table code"))
        assertEquals(expected("java", "Note"), written())
        assertTrue(generate("mariadb", "tables" to "t_note", "password" to "wrong").contains("Could not create connection"))
        generate("postgresql", "tables" to "t_note")
        // With database postgres, t_note is reported as not found.
        assertTrue(generate("postgresql", "tables" to "t_note", "database" to "postgres").contains("get table t_note error"))
        assertTrue(generate("mariadb", "languageType" to "scala").contains("only surpport generate java or kotlin code"))
        assertTrue(generate("mariadb", "tablePrefix" to "").contains("tablePrefix can't be null or empty"))
        // The failed runs added nothing. The PostgreSQL run of t_note wrote the same eight paths.
        assertEquals(expected("java", "Note"), written())
    }

    @Test
    fun `mybatisplus kotlin compiles, nullable where the column may be`() {
        generate("mariadb", "languageType" to "kotlin")
        assertEquals(expected("kotlin", "Product", "Student", "Note"), written())
        compileKotlin(dir)
        val dto = file("kotlin/com/example/demo/dto/ProductAddDTO.kt")
        // A column that must have a value becomes a non-null var; a nullable one gets a question
        // mark and a null default.
        listOf("data class ProductAddDTO(", "var name: String,", "var releaseDate: LocalDate? = null,").forEach { assertTrue(dto.contains(it), it) }
        assertTrue(file("kotlin/com/example/demo/entity/ProductEntity.kt").contains("@TableLogic\n    var deleted: Int? = null"))
        assertTrue(file("kotlin/com/example/demo/service/ProductService.kt").contains("class ProductService : ServiceImpl<ProductMapper, ProductEntity>()"))
    }

    @Test
    fun `mybatis kotlin compiles, with its SQL in Mapper xml`() {
        generate("mariadb", "languageType" to "kotlin", "frameworkType" to "mybatis", "swagger" to "false")
        assertEquals(expected("kotlin", "Product", "Student", "Note"), written())
        compileKotlin(dir)
        // With mybatis, the Kotlin mapper declares its own queries, and selectById returns a
        // nullable entity.
        assertTrue(file("kotlin/com/example/demo/mapper/StudentMapper.kt").contains("fun selectById(id: Long): StudentEntity?"))
        assertTrue(file("kotlin/com/example/demo/controller/StudentController.kt").contains("class StudentController(private val studentService: StudentService)"))
        assertTrue(file("resources/mapper/StudentMapper.xml").contains("<select id=\"selectAll\" resultMap=\"BaseResultMap\">"))
    }
}
