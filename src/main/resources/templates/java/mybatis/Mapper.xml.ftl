<#-- With statements false (MyBatis-Plus) only the result map: BaseMapper brings the statements. -->
<#assign pk = pkColumns[0]!columns[0]>
<#assign others = columns?filter(c -> c.columnName != pk.columnName)>
<?xml version="1.0" encoding="UTF-8"?>
<!DOCTYPE mapper PUBLIC "-//mybatis.org//DTD Mapper 3.0//EN" "http://mybatis.org/dtd/mybatis-3-mapper.dtd">
<mapper namespace="${basePackage}.${mapper}.${className}Mapper">

    <resultMap id="BaseResultMap" type="${basePackage}.${entity}.${className}Entity">
        <id column="${pk.columnName}" property="${pk.attrName}"/>
<#list others as column>
        <result column="${column.columnName}" property="${column.attrName}"/>
</#list>
    </resultMap>
<#if statements!true>

    <insert id="insert" useGeneratedKeys="true" keyProperty="${pk.attrName}" keyColumn="${pk.columnName}">
        INSERT INTO ${tableName} (<#list others as column>${column.columnName}<#sep>, </#list>)
        VALUES (<#list others as column>${r"#{"}${column.attrName}}<#sep>, </#list>)
    </insert>

    <update id="update">
        UPDATE ${tableName}
        SET <#list others as column>${column.columnName} = ${r"#{"}${column.attrName}}<#sep>, </#list>
        WHERE ${pk.columnName} = ${r"#{"}${pk.attrName}}
    </update>

    <delete id="deleteById">
        DELETE FROM ${tableName} WHERE ${pk.columnName} = ${r"#{id}"}
    </delete>

    <select id="selectById" resultMap="BaseResultMap">
        SELECT * FROM ${tableName} WHERE ${pk.columnName} = ${r"#{id}"}
    </select>

    <select id="selectAll" resultMap="BaseResultMap">
        SELECT * FROM ${tableName}
    </select>
</#if>
</mapper>
