/*
 * Declares a Gradle extension whose abstract Property getters Gradle implements, so build scripts
 * can set these values lazily.
 */
package io.github.quatalor.gmcp.extension

import org.gradle.api.provider.Property

interface MarkdownExtension {
    val dbType: Property<String>

    val url: Property<String>

    /**
     * Port is the only Int property here.
     */
    val port: Property<Int>

    val database: Property<String>

    val userName: Property<String>

    val password: Property<String>

    val projectPath: Property<String>
}
