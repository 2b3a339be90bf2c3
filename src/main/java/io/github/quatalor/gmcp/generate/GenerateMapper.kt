/*
 * Renders the Mapper source for one table through a FreeMarker template and writes it into the
 * project's source tree. The target path is built from the project path, language, package, the
 * dic segment and the table's class name. fileGenStrategy then decides whether an existing file
 * stops the run, is replaced, or sends the output to a timestamped name. Both the template and the
 * file extension depend on whether languageType equals "java", and the caller's dataMap goes to
 * the template unchanged.
 */
package io.github.quatalor.gmcp.generate

import freemarker.template.Configuration
import io.github.quatalor.gmcp.entity.TableEntity
import io.github.quatalor.gmcp.enums.FileStrategyType
import io.github.quatalor.gmcp.utils.PrintInfoUtil
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.nio.charset.StandardCharsets

/**
 * GenerateMapper
 * 该类用于生成mapper
 * 该类基于模板引擎生成 JAVA / KOTLIN
 */
object GenerateMapper {
    /**
     * 通过模板生成Mapper代码
     *
     * @param fileGenStrategy 文件生成策略
     * @param frameworkType 框架类型
     * @param config freemarker
     * @param projectPath 工程路径
     * @param languageType 语言类型
     * @param tableInfo 表信息
     * @param dic 包名末段
     * @param packageName 包路径
     * @param dataMap 数据
     */
    fun freemarkerGenerate(
        fileGenStrategy: FileStrategyType,
        frameworkType: String,
        config: Configuration,
        projectPath: String,
        packageName: String,
        dic: String,
        languageType: String,
        tableInfo: TableEntity,
        dataMap: Map<String, Any?>
    ) {
        // 设置生成的文件类型
        val langFileType = if (languageType == "java") "java" else "kt"

        // 生成Mapper代码文件全路径
        var fileName = "${tableInfo.className}Mapper.$langFileType"

        // Example: projectPath "/p", languageType "java", packageName "com.demo", dic "mapper" and
        // className "User" give /p/src/main/java/com/demo/mapper/UserMapper.java. languageType is
        // used as the folder name exactly as given, and any value other than "java" gets the .kt
        // extension.
        var fileFullPath = projectPath + "/src/main/" + languageType + "/" + packageName.replace(".", "/") + "/" + dic + "/" + fileName

        // 检查文件是否生成，生成了不处理
        var file = File(fileFullPath)

        if (fileGenStrategy == FileStrategyType.CREATE_IF_NOT_EXISTS) {
            if(file.exists()) {
                println("message: file [$fileName] is exists.")
                return
            }
        } else if (fileGenStrategy == FileStrategyType.COVER) {
            // The old file is removed and an empty one is created in its place, so the directory
            // check below finds the file present and prints no folder message.
            file.delete()
            file.parentFile.mkdirs()
            file.createNewFile()
        } else {
            // 文件已存在时以时间戳命名新文件
            if(file.exists()) {
                // Any strategy other than the two above keeps the existing file and writes to a
                // name ending in the current epoch milliseconds, for example
                // UserMapper_<millis>.java.
                fileName = "${tableInfo.className}Mapper_${System.currentTimeMillis()}.$langFileType"
                fileFullPath = projectPath + "/src/main/" + languageType + "/" + packageName.replace(".", "/") + "/" + dic + "/" + fileName
            }
            file = File(fileFullPath)
        }

        // 检查目录是否存在
        if (!file.exists()) {
            file.parentFile.mkdirs()
            PrintInfoUtil.printCreateFold(file.parentFile.absolutePath)
        }


        // 加载模板代码
        val template = if (languageType == "java") {
            config.getTemplate("java/$frameworkType/Mapper.java.ftl", "UTF-8")
        } else {
            config.getTemplate("kotlin/$frameworkType/Mapper.kt.ftl", "UTF-8")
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
