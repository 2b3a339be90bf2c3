/*
 * Writes a shared ResponseEntity class, in Java or Kotlin, into the common subpackage under the
 * base package, filling the template from a data model it builds itself. There is no file strategy
 * here: an existing file is never overwritten, and the call prints a message and returns.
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
 * GenerateResponseEntity
 * 该类用于生成统一响应实体类
 * 该类基于模板引擎生成 JAVA / KOTLIN
 */
object GenerateResponseEntity {

    /**
     * 通过模板生成entity类代码
     *
     * @param frameworkType 框架类型
     * @param config freemarker
     * @param projectPath 工程路径
     * @param languageType 语言类型
     * @param packageName 包路径
     * @param author 作者
     */
    fun freemarkerGenerate(
        frameworkType: String,
        config: Configuration,
        projectPath: String,
        languageType: String,
        packageName: String,
        author: String,
        enableGenerateDoc: Boolean
    ) {
        // The timestamp is taken before the existence check and reaches the output only through
        // the createTime entry of the data model.
        val createTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())

        // 设置生成的文件类型
        val langFileType = if (languageType == "java") "java" else "kt"

        // 生成程序化代码文件全路径
        val fileName = "ResponseEntity.$langFileType"

        // Example: packageName "com.demo" with languageType "kotlin" gives
        // <projectPath>/src/main/kotlin/com/demo/common/ResponseEntity.kt.
        val fileFullPath = projectPath + "/src/main/" + languageType + "/" + packageName.replace(".", "/") + "/" + "common/" + fileName

        val file = File(fileFullPath)

        if (file.exists()) {
            println("message: file [$fileName] is exists.")
            return
        }

        // 检查目录是否存在
        if (!file.exists()) {
            file.parentFile.mkdirs()
            PrintInfoUtil.printCreateFold(file.parentFile.absolutePath)
        }

        // 填充config配置到数据模型
        val dataMap = mutableMapOf<String,Any>()
        // These four keys are the whole model handed to the template, so a template that refers to
        // any other variable has nothing to read.
        dataMap["basePackage"] = packageName
        dataMap["author"] = author
        dataMap["createTime"] = createTime
        dataMap["enableGenerateDoc"] = enableGenerateDoc

        val template = if (languageType == "java") {
            config.getTemplate("java/$frameworkType/ResponseEntity.java.ftl", "UTF-8")
        } else {
            config.getTemplate("kotlin/$frameworkType/ResponseEntity.kt.ftl", "UTF-8")
        }

        val out = BufferedWriter(
            OutputStreamWriter(
                FileOutputStream(fileFullPath),
                StandardCharsets.UTF_8
            )
        )
        // 替换模板文件
        template.process(dataMap, out)
        out.flush()
        out.close()
        PrintInfoUtil.printCreateFile(fileFullPath)
    }
}
