<#include "../../java/mybatis/Mapper.xml.ftl">
