<#assign statements = false><#include "../mybatis/Mapper.xml.ftl">
