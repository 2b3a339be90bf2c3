package io.github.quatalor.gmcp.generate

import freemarker.template.Configuration
import io.github.quatalor.gmcp.entity.TableEntity
import io.github.quatalor.gmcp.enums.FileStrategyType

/**
 * @Description 代码生成器
 */
interface IGenerate {

    /**
     * @Description freemarker模版引擎生成器
     * @param fileGenStrategy 生成策略【创建新的文件，如果文件已存在，则跳过】【替换已存在的文件】或【创建新的文件，如果文件已存在，则在文件名后加时间戳】
     * @param frameworkType 框架类型
     * @param config freemarker配置信息
     * @param projectPath 项目路径
     * @param packageName 基本包名
     * @param dic 要生成的文件夹名字
     * @param languageType 语言类型
     * @param tableInfo 数据库模型
     * @param dataMap 为模板提供的数据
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
    )
}
