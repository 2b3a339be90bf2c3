/*
 * Renders a table's controller source file from a FreeMarker template into the `dic` subfolder of
 * the project's package path. The method builds the file name and path from the class name and
 * language, and the file strategy decides whether to skip, overwrite or write beside an existing
 * file under a timestamped name. It creates missing folders and picks a template from the language
 * and the REST flag. It then processes the data map into the file as UTF-8 and prints the created
 * path.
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
 * @ClassName: GenerateController
 * @Description: generates the controller source file of a table
 */
object GenerateController {

    fun freemarkerGenerate(
        fileGenStrategy: FileStrategyType,
        isRestfulStyle: Boolean,
        frameworkType: String,
        config: Configuration,
        projectPath: String,
        packageName: String,
        dic: String,
        languageType: String,
        tableInfo: TableEntity,
        dataMap: Map<String, Any?>
    ) {
        // Only languageType "java" gives .java; any other value gives .kt, for example
        // OrderController.kt.
        var fileName = "${tableInfo.className}Controller.${if (languageType == "java") "java" else "kt"}"
        // The controller lands in the `dic` folder under the package path, e.g.
        // /p/src/main/java/com/demo/controller/OrderController.java when dic is "controller".
        var fileFullPath =
            "$projectPath/src/main/${languageType}/${packageName.replace(".", "/")}/${dic}/${fileName}"
        var file = File(fileFullPath)
        if (fileGenStrategy == FileStrategyType.CREATE_IF_NOT_EXISTS) {
            // With this strategy an existing controller is never regenerated.
            if (file.exists()) {
                println("message: file [${fileName}] is exists.")
                return
            }
        } else if (fileGenStrategy == FileStrategyType.COVER) {
            file.delete()
            file.parentFile.mkdirs()
            file.createNewFile()
        } else {
            // Other strategies keep the existing file and redirect output to
            // OrderController_<millis> with the same extension.
            if (file.exists()) {
                fileName =
                    "${tableInfo.className}Controller_${System.currentTimeMillis()}.${if (languageType == "java") "java" else "kt"}"
                fileFullPath =
                    "$projectPath/src/main/${languageType}/${packageName.replace(".", "/")}/${dic}/${fileName}"
            }
            file = File(fileFullPath)
        }
        if (!file.exists()) {
            file.parentFile.mkdirs()
            PrintInfoUtil.printCreateFold(file.parentFile.absolutePath)
        }
        // Java picks RestController.java.ftl when isRestfulStyle is true, otherwise
        // Controller.java.ftl. Kotlin always uses Controller.kt.ftl and ignores the flag.
        val template =
            if (languageType == "java") if (isRestfulStyle) config.getTemplate(
                "java/${frameworkType}/RestController.java.ftl",
                "UTF-8"
            )
            else config.getTemplate("java/${frameworkType}/Controller.java.ftl", "UTF-8")
            else config.getTemplate("kotlin/${frameworkType}/Controller.kt.ftl", "UTF-8")
        // Opening the stream creates or truncates the file, so rendered text replaces whatever was
        // at fileFullPath.
        val out = BufferedWriter(OutputStreamWriter(FileOutputStream(fileFullPath), StandardCharsets.UTF_8))
        template.process(dataMap, out)
        out.flush()
        out.close()
        PrintInfoUtil.printCreateFile(fileFullPath)
    }
}
