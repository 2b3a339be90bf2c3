/*
 * Renders the database documentation template into a Markdown file at the project root, named from
 * the database name and a timestamp to the second, and writes nothing if a file with that name
 * already exists.
 */
package io.github.quatalor.gmcp.generate

import freemarker.template.Configuration
import io.github.quatalor.gmcp.utils.PrintInfoUtil
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.nio.charset.StandardCharsets
import java.text.SimpleDateFormat
import java.util.Date

/**
 * GenerateMarkdown
 * 该类用于生成导表示例
 */
object GenerateMarkdown {
    /**
     * 通过模板生成Markdown示例
     *
     * @param config freemarker
     * @param projectPath 工程路径
     * @param dataMap model数据
     * @param databaseName 数据库名称
     */
    fun freemarkerGenerate(
        config: Configuration,
        projectPath: String,
        dataMap: Map<String,Any>,
        databaseName: String
    ) {
        // 生成markdown文件全路径
        val fileName = "doc-$databaseName-${SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(Date())}.md"
        // With databaseName "shop" the path is <projectPath>/doc-shop-<yyyy-MM-dd-HH-mm-ss>.md.
        // Two runs within the same second produce the same name, and the second run stops at the
        // existence check.
        val fileFullPath = projectPath + "/$fileName"

        // 检查文件是否生成，生成了不处理
        val file = File(fileFullPath)
        if(file.exists()) {
            println("message: file [$fileName] is exists.")
            return
        }

        // 检查目录是否存在
        if (!file.exists()) {
            file.parentFile.mkdirs()
            PrintInfoUtil.printCreateFold(file.parentFile.absolutePath)
        }

        // 加载模板代码
        val template = config.getTemplate("/GenerateMarkdownSample.ftl", "UTF-8")
        // 创建输出流
        val out = BufferedWriter(
            OutputStreamWriter(
                FileOutputStream(fileFullPath),
                StandardCharsets.UTF_8
            )
        )
        // 替换模板后保存文件
        template.process(dataMap, out)
        out.flush()
        out.close()
        PrintInfoUtil.printCreateFile(fileFullPath)
    }
}
