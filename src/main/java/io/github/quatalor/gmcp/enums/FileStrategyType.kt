package io.github.quatalor.gmcp.enums

/**
 * @ClassName: FileStrategyType
 * @Description: File Create Strategy Type Enum
 */

enum class FileStrategyType(val value: String) {
    /**
     * @Description: If not exists, create new file.
     */
    CREATE_IF_NOT_EXISTS("createIfNotExists"),

    /**
     * @Description: Force overwrite.
     */
    COVER("cover"),

    /**
     * @Description: Always create new files (add timestamp suffix).
     */
    CREATE_NEW("createNew");

}
