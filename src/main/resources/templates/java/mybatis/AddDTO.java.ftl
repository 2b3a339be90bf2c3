<#include "../mybatisplus/AddDTO.java.ftl">
