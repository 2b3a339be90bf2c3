package io.github.quatalor.gmcp.extension

import org.gradle.api.provider.ListProperty
import org.gradle.api.provider.Property

/**
 * @ClassName: MybatisCodegenExtension
 * @Description: Gradle Extension
 */
interface MybatisCodegenExtension {

    /**
     * @Description: database type
     */
    val dbType: Property<String>

    /**
     * @Description: database url
     */
    val url: Property<String>

    /**
     * @Description: database port
     */
    val port: Property<Int>

    /**
     * @Description: database name
     */
    val database: Property<String>

    /**
     * @Description: an username for database
     */
    val userName: Property<String>

    /**
     * @Description: an password for database user
     */
    val password: Property<String>

    /**
     * @Description: framework type
     */
    val frameworkType: Property<String>

    /**
     * @Description: table prefix
     */
    val tablePrefix: Property<String>

    /**
     * @Description: the tables that need generate classes
     */
    val tables: ListProperty<String>

    /**
     * @Description: the columns that don't need in the generated class and methods
     */
    val ignoreColumns: ListProperty<String>

    /**
     * @Description: project path
     */
    val projectPath: Property<String>

    /**
     * @Description: project root package name
     */
    val packageName: Property<String>

    /**
     * @Description: package name of controller
     */
    val controller: Property<String>

    /**
     * @Description: package name of service
     */
    val service: Property<String>

    /**
     * @Description: package name of mapper
     */
    val mapper: Property<String>

    /**
     * @Description: package name of entity
     */
    val entity: Property<String>

    /**
     * @Description: package name of xml
     */
    val xml: Property<String>

    /**
     * @Description: language type of generate code
     */
    val languageType: Property<String>

    /**
     * @Description: author of class
     */
    val author: Property<String>

    /**
     * @Description: use prefix to identify the current api
     */
    val apiPrefix: Property<String>

    /**
     * @Description: restful web api style
     */
    val restfulStyle: Property<Boolean>

    /**
     * @Description: add swagger description
     */
    val swagger: Property<Boolean>

    /**
     * @Description:Define Generation Mode for Files(sampled from [io.github.quatalor.gmcp.enums.FileStrategyType]):
     *  - [io.github.quatalor.gmcp.enums.FileStrategyType.CREATE_IF_NOT_EXISTS]: If not exists, create new file.
     *  - [io.github.quatalor.gmcp.enums.FileStrategyType.COVER]: Force overwrite.
     *  - [io.github.quatalor.gmcp.enums.FileStrategyType.CREATE_NEW]: Always create new files (add timestamp suffix).
     */
    val fileGenStrategy: Property<String>
}
