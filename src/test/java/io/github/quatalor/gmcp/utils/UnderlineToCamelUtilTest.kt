/*
 * Checks that underlineToCamel removes the table prefix t or t_ from t_ names, but leaves names
 * like tag_item unchanged apart from camel-casing.
 */
package io.github.quatalor.gmcp.utils

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class UnderlineToCamelUtilTest {

    @Test
    fun `the table prefix is removed with or without its underscore, and only where it starts the name`() {
        assertEquals("product", UnderlineToCamelUtil.underlineToCamel("t_product", "t"))
        assertEquals("studentScore", UnderlineToCamelUtil.underlineToCamel("t_student_score", "t_"))
        assertEquals("tagItem", UnderlineToCamelUtil.underlineToCamel("tag_item", "t"))
    }
}
