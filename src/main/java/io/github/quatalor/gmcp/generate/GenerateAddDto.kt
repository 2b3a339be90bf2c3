/*
 * Renders a table's add-DTO source file from a FreeMarker template into the dto folder under the
 * project's package path. The method derives the file name and path from the class name and
 * language, then applies the file strategy to skip, overwrite or write beside an existing file
 * under a new name. It then makes sure the parent folder exists, processes the data map into the
 * file as UTF-8 and reports the created path.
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
 * @ClassName: GenerateAddDto
 * @Description: generates the add DTO source file of a table
 */
object GenerateAddDto {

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
        // Any languageType other than exactly "java" gives a .kt extension, so className User
        // yields UserAddDTO.kt.
        var fileName = "${tableInfo.className}AddDTO.${if (languageType == "java") "java" else "kt"}"
        // Package dots become folders: projectPath /p, "java" and "com.demo" give
        // /p/src/main/java/com/demo/dto/UserAddDTO.java.
        var fileFullPath =
            "$projectPath/src/main/${languageType}/${packageName.replace(".", "/")}/dto/${fileName}"
        var file = File(fileFullPath)
        if (fileGenStrategy == FileStrategyType.CREATE_IF_NOT_EXISTS) {
            // An existing file is kept and nothing is rendered.
            if (file.exists()) {
                println("message: file [${fileName}] is exists.")
                return
            }
        } else if (fileGenStrategy == FileStrategyType.COVER) {
            file.delete()
            file.parentFile.mkdirs()
            file.createNewFile()
        } else {
            // Any other strategy leaves an existing file alone and targets a sibling suffixed with
            // the current epoch milliseconds, such as UserAddDTO_<millis>.java.
            if (file.exists()) {
                fileName =
                    "${tableInfo.className}AddDTO_${System.currentTimeMillis()}.${if (languageType == "java") "java" else "kt"}"
                fileFullPath =
                    "$projectPath/src/main/${languageType}/${packageName.replace(".", "/")}/dto/${fileName}"
            }
            file = File(fileFullPath)
        }
        if (!file.exists()) {
            file.parentFile.mkdirs()
            PrintInfoUtil.printCreateFold(file.parentFile.absolutePath)
        }
        val template =
            if (languageType == "java") config.getTemplate(
                "java/${frameworkType}/AddDTO.java.ftl",
                "UTF-8"
            )
            else config.getTemplate("kotlin/${frameworkType}/AddPOJO.kt.ftl", "UTF-8")
        // FileOutputStream creates or truncates the target, so any previous content is replaced,
        // not appended.
        val out = BufferedWriter(OutputStreamWriter(FileOutputStream(fileFullPath), StandardCharsets.UTF_8))
        template.process(dataMap, out)
        out.flush()
        out.close()
        PrintInfoUtil.printCreateFile(fileFullPath)
    }
}
